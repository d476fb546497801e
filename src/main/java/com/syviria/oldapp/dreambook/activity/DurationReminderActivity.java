/*
 * Shows a full-screen rest screen that pauses the app's recurring reminder and counts up a reward,
 * one unit per timer tick, while the user rests. A chain of one-shot Timer tasks increments
 * addMxbNum on a background thread and posts message 1 to mHandler. On the main thread, mHandler
 * updates the count label, plays a chime and schedules the next tick until the label reaches
 * totalNum. Leaving by the lock image or the back key goes through getMxb, which leads to exit
 * (logged in: upload the count and rest time) or gotoLogin (store the count locally). Both paths
 * restart the reminder and cancel the timer before the activity finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.dialog.RestMindDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 长时间使用提醒
 */
public class DurationReminderActivity extends AppCompatActivity
  implements View.OnClickListener
{

  /**
   * A new instance is created and shown on each tap of the next-notice text.
   */
  private RestMindDialog restMindDialog;
  private String endTime;
  /**
   * Set in onCreate; the difference to endTime is sent as the rest time.
   */
  private String startTime;
  /**
   * alreadText stays null until a confirmation dialog is shown; after that, each tick also updates
   * the count inside that dialog.
   */
  private TextView mxbNum, alreadGet, nextNotice, alreadText;
  private ImageView lockImage;
  /**
   * Cleared once a payout or login choice is made, so the back key stops doing anything.
   */
  private boolean isClickable = true;
  private MediaPlayer mMediaPlayer = null;
  /**
   * Written on the timer thread and read on the main thread; it rises by one per tick.
   */
  private int addMxbNum = 0;
  /**
   * Portion of the current count already added to the "rest_count" preference, so repeated
   * gotoLogin calls add only the difference.
   */
  private int storedRestNum = 0;
  /**
   * Cap on the counter; at 6000 ms per tick the label reaches 20 after about 120 seconds.
   */
  private int totalNum = 20;//金币钻石数量
  public int mUserID = 0;
  public String mDeviceID = null;
  public String mUserName = "";
  /**
   * Delay in milliseconds before each one-shot tick fires.
   */
  private int timeInterval = 6000;

  /**
   * Handler message codes for the upload result; code 1 is the counter tick.
   */
  private static final int REST_MXB_SUCESS = 2;
  private static final int REST_MXB_FAIL = 3;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 隐藏标题栏并全屏
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Window features must be set before setContentView, or requestWindowFeature throws.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_dur_reminder_layout);
    // Pauses the recurring reminder while this screen is open; startRemindAgin resumes it.
    AppWork.stopRemind(this);
    initview();
    initData();
    playAudio(R.raw.reset_audio);
    // Schedules the first tick; later ticks are chained from mHandler.
    addMxb();
    startTime = MethodUtil.getInstance().getCurrentTime();
    // Resets the chime flag so each tick plays a sound unless the flag is turned off elsewhere.
    PreferenceKit.putBoolean(DurationReminderActivity.this, "is_voice", true);
  }

  private void initview()
  {
    mxbNum = (TextView) findViewById(R.id.mxb_num);
    alreadGet = (TextView) findViewById(R.id.collect_mxb_text);
    nextNotice = (TextView) findViewById(R.id.next_notice_text);
    lockImage = (ImageView) findViewById(R.id.lock_image);
    nextNotice.setOnClickListener(this);
    lockImage.setOnClickListener(this);
  }

  private void initData()
  {
    mUserID = MXRDBManager.getInstance(this).getLoginUserID();
    mDeviceID = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserID));
  }

  @Override
  public void onClick(View v)
  {
    // Drops rapid repeated taps so that only one dialog opens.
    if (MoreClickPreventUtil.isDoubleClick())
    {
      return;
    }
    int id = v.getId();
    if (id == R.id.next_notice_text)
    {
      restMindDialog = RestMindDialog.newInstance();
      restMindDialog.show(getSupportFragmentManager(), "RestMindDialog");
    } else if (id == R.id.lock_image)
    {
      showMultiBtnDialog();
    }
  }

  //播放音频
  private void playAudio(int id)
  {
    mMediaPlayer = MediaPlayer.create(this, id);
    // MediaPlayer.create returns null when the resource cannot be prepared, and then no sound
    // plays.
    if (mMediaPlayer != null)
    {
      // Releases the player when the clip ends, so each chime frees its own resources.
      mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
      {
        @Override
        public void onCompletion(MediaPlayer mp)
        {
          stopAudio();
        }
      });
      try
      {
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setVolume(0.8f, 0.8f);
        mMediaPlayer.start();
      } catch (Exception e)
      {
        stopAudio();
      }

    }
  }

  //停止播放
  private void stopAudio()
  {
    if (mMediaPlayer != null)
    {
      // After release the reference is nulled, so later calls to stopAudio do nothing.
      mMediaPlayer.pause();
      mMediaPlayer.stop();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
  }

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {

      switch (msg.what)
      {
        case 1://更新UI；
          // A null timer means cancleTask has already run, so a tick that was still queued is
          // ignored.
          if (mTimer == null)
          {
            break;
          }
          //累加钻石
          if ((Integer.parseInt(mxbNum.getText().toString())) < totalNum)
          {
            mxbNum.setText(addMxbNum + "");
            if (alreadText != null)
            {
              alreadText.setText(mxbNum.getText().toString());
            }
            boolean isOpen = PreferenceKit.getBoolean(DurationReminderActivity.this, "is_voice", true);
            //设置可以播放
            if (isOpen)
            {
              playAudio(R.raw.gold);
            }
            addMxb();
          }

          if (addMxbNum == totalNum)
          {
            alreadGet.setText(R.string.already_get);
            lockImage.setImageResource(R.drawable.get_mxb);
          }
          break;
        case REST_MXB_SUCESS:
          // Waits 1600 ms, then sends the "novice_root" broadcast and closes the screen.
          new Handler().postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              Intent intent = new Intent();
              intent.setAction("novice_root");
              sendBroadcast(intent);
              DurationReminderActivity.this.finish();
            }
          }, 1600);
          break;
        case REST_MXB_FAIL:
          // On failure, waits the same 1600 ms, then shows a toast and closes the screen.
          new Handler().postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              Toast.makeText(DurationReminderActivity.this, getResources().getString(R.string.get_mxb_fail), Toast.LENGTH_SHORT).show();
              DurationReminderActivity.this.finish();
            }
          }, 1600);
          break;
      }
    }
  };
  private Timer mTimer;
  private TimerTask mTimerTask;

  private void addMxb()
  {

    // Only one tick may be pending at a time. A cancelled Timer cannot schedule again, so a new
    // one is created.
    cancleTask();
    mTimer = new Timer();
    mTimerTask = new TimerTask()
    {
      @Override
      public void run()
      {
        // The count is incremented before the message is posted, so the handler displays the new
        // value.
        addMxbNum++;
        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);
      }
    };
    // One-shot schedule; the chain continues only while the handler calls addMxb again.
    mTimer.schedule(mTimerTask, timeInterval);
  }

  private void cancleTask()
  {
    if (mTimer != null)
    {
      mTimer.cancel();
      mTimer = null;

    }
    if (mTimerTask != null)
    {
      mTimerTask.cancel();
      mTimerTask = null;
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Stops any pending tick so that no message arrives after the activity is destroyed.
    cancleTask();
  }

  @Override
  public void onBackPressed()
  {
    // The back key always asks for confirmation instead of closing the screen directly.
    if (isClickable)
    {
      showMultiBtnDialog();
    }
  }

  private void showMultiBtnDialog()
  {
    getMxb();

  }

  private void exit()
  {
    // The payout uses the displayed count, not addMxbNum.
    int num = Integer.parseInt(mxbNum.getText().toString());
    // Resumes the reminder and stops the counter before the payout starts.
    startRemindAgin();
    // With zero collected, the screen just closes without any upload.
    if (num > 0)
    {
      DataStatistics.getInstance(this).restMxb();
      lockImage.setClickable(false);
      isClickable = false;
      animation(num);
      // The request is sent only for a logged-in user; its response decides when the screen
      // finishes.
      sendToserver();
    } else
    {
      finish();
    }
  }

  /**
   * 显示获得金币的弹窗
   */
  private void animation(final int num)
  {
    GatherGoldDialog gatherGoldDialog = new GatherGoldDialog(this, getString(R.string.get_mxb_sucess, num));
    try
    {
      gatherGoldDialog.show();
    } catch (Exception e)
    {
    }

  }

  /**
   * 上传数据
   */
  private void sendToserver()
  {
    endTime = MethodUtil.getInstance().getCurrentTime();
    // The same value is later posted as the "seconds" field.
    String times = MethodUtil.getInstance().getTimeDifferenceHour(startTime, endTime, 4);
    DataStatistics.getInstance(this).remind_time(times);
    if (MethodUtil.getInstance().isUserLogin(this))
    {
      // No JSON body is passed here; the payload comes from the getBody override below.
      MxrRequest mxrRequest = new MxrRequest(Request.Method.POST, URLS.GET_REST_MXB, null, new Response.Listener<JSONObject>()
      {

        @Override
        public void onResponse(JSONObject response)
        {
          if (ResponseHelper.isErrorResponse(response, DurationReminderActivity.this))
          {
            mHandler.sendEmptyMessage(REST_MXB_FAIL);
            return;
          }
          // Success requires a "Header" object whose ErrCode is "0". Any other code or a parse
          // error counts as failure.
          String jsonObjStr = response.optString("Header");
          try
          {
            JSONObject json = new JSONObject(jsonObjStr);
            String ErrCode = json.getString("ErrCode");
            if (ErrCode.equals("0"))
            {
              mHandler.sendEmptyMessage(REST_MXB_SUCESS);
            } else
            {
              mHandler.sendEmptyMessage(REST_MXB_FAIL);
            }
          } catch (JSONException e)
          {
            e.printStackTrace();
            mHandler.sendEmptyMessage(REST_MXB_FAIL);
          }
        }
      }, new Response.ErrorListener()
      {
        @Override
        public void onErrorResponse(VolleyError error)
        {
          mHandler.sendEmptyMessage(REST_MXB_FAIL);
          MXRDebug.print("error");
        }
      })
      {
        // getBody is built when the request is sent, so it reads the label at that moment.
        @Override
        public byte[] getBody()
        {
          HashMap<String, Object> sendmap = new HashMap<String, Object>();
          sendmap.put("coin", mxbNum.getText().toString());
          sendmap.put("type", 1);
          sendmap.put("seconds", times);
          return encryptionBody(sendmap);
        }
      };
      VolleyManager.getInstance().addRequest(mxrRequest);
    }
  }

  private void gotoLogin()
  {
    // Saves the count locally, because a logged-out user cannot claim it from the server.
    final int num = Integer.parseInt(mxbNum.getText().toString());
    String endTime = MethodUtil.getInstance().getCurrentTime();
    String times = MethodUtil.getInstance().getTimeDifferenceHour(startTime, endTime, 4);
    if (num > 0)
    {
      // Adds only the new part. Example: a first call with num 3 and storedRestNum 0 adds 3; a
      // later call with num 5 adds 2.
      PreferenceKit.putInt(this, "rest_count", PreferenceKit.getInt(this, "rest_count") + num - storedRestNum);
      storedRestNum = num;
      PreferenceKit.putString(this, "rest_time", times);
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(R.layout.dialog_remind_view);
    builder.setPositiveButton(getResources().getString(R.string.goto_login), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // Disables further exits, resumes the reminder and opens the login screen in place of this
        // one.
        lockImage.setClickable(false);
        isClickable = false;
        startRemindAgin();
        dialog.dismiss();
        Intent intent = new Intent(DurationReminderActivity.this, MobileQuickLoginActivity.class);
        startActivity(intent);
        DurationReminderActivity.this.finish();
      }
    });
    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        lockImage.setClickable(false);
        isClickable = false;
        startRemindAgin();
        // Shows the reward popup only if something was collected, then closes after 1600 ms.
        if (num > 0)
          animation(num);
        new Handler().postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            DurationReminderActivity.this.finish();
          }
        }, 1600);

      }

    });
    AlertDialog dialog = builder.create();
    dialog.show();
    // The dialog's views exist only after show(), so the lookup must follow it.
    alreadText = (TextView) dialog.findViewById(R.id.dialog_mxb_num);
    if (mxbNum.getText().toString() != null)
    {
      alreadText.setText(mxbNum.getText().toString());
    }
  }

  /**
   * 是否能奖励
   */
  private void getMxb()
  {
    // Below the cap, the user is asked to confirm; at the cap, the payout starts straight away.
    if (addMxbNum < totalNum)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setView(R.layout.dialog_remind_view);
      builder.setPositiveButton(getResources().getString(R.string.continue_rest), new DialogInterface.OnClickListener()
      {
        // Continuing the rest only dismisses the dialog, and the ticks keep running.
        @Override
        public void onClick(DialogInterface dialog, int which)
        {

        }
      });
      builder.setNegativeButton(getResources().getString(R.string.en_rest), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // The login state decides between uploading now and saving the count for later.
          if (MethodUtil.getInstance().isUserLogin(DurationReminderActivity.this))
          {
            exit();
          } else
          {
            gotoLogin();
          }
        }
      });
      AlertDialog dialog = builder.create();
      dialog.show();
      alreadText = (TextView) dialog.findViewById(R.id.dialog_mxb_num);
      if (mxbNum.getText().toString() != null)
      {
        alreadText.setText(mxbNum.getText().toString());
      }
    } else
    {

      if (MethodUtil.getInstance().isUserLogin(this))
      {
        exit();
      } else
      {
        gotoLogin();
      }
    }

  }

  private void startRemindAgin()
  {
    // Resuming the reminder and cancelling the counter always happen together on every way out.
    AppWork.startRemind(this);
    cancleTask();
  }

}
