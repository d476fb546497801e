/*
 * Shows the dialog through commitAllowingStateLoss rather than a plain commit, so showing it after
 * the host's state is saved does not throw. Only the transaction variant records the back stack
 * id.
 */
package android.support.v4.app;

public abstract class MyDialogFragment extends android.support.v4.app.DialogFragment {
	@Override
	public int show(FragmentTransaction transaction, java.lang.String tag)
	{
	    mDismissed = false;
	    mShownByMe = true;
	    transaction.add(this, tag);
	    mViewDestroyed = false;
	    mBackStackId = transaction.commitAllowingStateLoss();
	    return mBackStackId;
	}
	@Override
	public void show(FragmentManager manager, java.lang.String tag) {
	    mDismissed = false;
	    mShownByMe = true;
	    FragmentTransaction ft = manager.beginTransaction();
	    ft.add(this, tag);
	    ft.commitAllowingStateLoss();
	}
}
