/*
 * Loads paged data into a caller-owned list that backs a RecyclerView adapter, and tasks can be
 * chained through nextTask. A subclass sends the request for a page in post(observer, page) and
 * handles each response in onGetResult; onSuccess then reports to the listener and refreshes the
 * adapter. pageNumber, needReset and isExcuting are shared between the request methods and the
 * observer callbacks. Callers check needFresh before excute, and onDestory drops every reference
 * once the screen goes away.
 */
package com.syviria.pagination;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syviria.network.BaseObserver;

import java.util.List;

public abstract class Task_Base<T> implements ITask {
    private final int CustomCountPerPage=20;
    protected List list;
    /**
     * Number of the page most recently requested; 0 means no page has been loaded.
     */
    protected int pageNumber=0;
    protected int countPerPage=20;
    /**
     * -1 means the total is unknown, and hasMore then treats more pages as available.
     */
    protected int totalPage=-1;
    protected Context context;
    protected RecyclerView.Adapter adapter;
    protected ITaskListener listener;
    protected boolean isExcuting =false;
    /**
     * Tells the shared observer whether the request in flight is a reset, which decides whether
     * the list is cleared and which callbacks fire.
     */
    protected boolean needReset=false;
    protected Task_Base nextTask;

    public Task_Base(Context context,List list, RecyclerView.Adapter adapter, ITaskListener listener) {
        this.context=context;
        this.list=list;
        this.adapter=adapter;
        this.listener=listener;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }



    @Override
    public void excute(){
        if(NetworkUtil.isNetworkAvailable(context)){
            if(hasMore()){
                isExcuting=true;
                // pageNumber is raised before the request; onError lowers it again, so 2 becomes 3
                // and falls back to 2 on failure, and a retry asks for page 3 once more.
                pageNumber++;
                needReset=false;
                post(pageNumber);
            }else {
                // When this task has no more pages, loading moves on to the next task in the
                // chain, and success is reported only at the end of the chain.
                if(nextTask!=null){
                    nextTask.excute();
                }else {
                    onExcuteSuccess();
                }
            }
        }else {
            onExcuteNoNetwork();
        }
    }

    @Override
    public void excuteReset(){
        if(NetworkUtil.isNetworkAvailable(context)){
            isExcuting =true;
            // Page 1 is always requested, but pageNumber is still raised so that onError's
            // decrement restores the old value: 4 becomes 5, then 4 on failure, and onNext sets it
            // to 1 on success.
            pageNumber++;
            needReset=true;
            post(1);
        }else {
            // Without a network the reset is forwarded down the chain, and this task reports its
            // own reset-no-network as well.
            if(nextTask!=null){
                nextTask.excuteReset();
            }
            onExcuteResetNoNetwork();
        }
    }

    private void post(int pageNumber) {
        post(new BaseObserver<T>(context) {
            @Override
            public void onNext(T t) {
                // After onDestory the list is null, so a late response is dropped and only the
                // busy flag is cleared.
                if (list == null) {
                    isExcuting =false;
                    return;
                }
                // Old data is cleared only once the new first page arrives, so the list stays
                // filled while the reset is in flight and after a failed reset.
                if (needReset){
                    Task_Base.this.pageNumber=1;
                    list.clear();
                    removeAllDataFromDatabase();
                    if (nextTask != null) {
                        nextTask.reset();
                    }
                }
                // isExcuting is cleared only after onGetResult, so needFresh cannot start another
                // load while the result is being handled.
                onGetResult(t);
                isExcuting =false;
            }

            @Override
            public void onError(Throwable t) {
                if (needReset)
                    onExcuteResetFail(t.getMessage());
                else
                    onExcuteFail(t.getMessage());
                isExcuting =false;
                Task_Base.this.pageNumber--;
            }
        },pageNumber);
    }
    public void removeAllDataFromDatabase(){}
    /**
     * Puts this task and every following task back to the unknown-total state with empty lists.
     */
    public void reset(){
        pageNumber=0;
        totalPage=-1;
        list.clear();
        if(nextTask!=null){
            nextTask.reset();
        }
    }
    public abstract void post(BaseObserver<T> observer, int page);

    public abstract void onGetResult(T t);

    public Task_Base getNextTask() {
        return nextTask;
    }

    public void setNextTask(Task_Base nextTask) {
        this.nextTask = nextTask;
    }

    /**
     * Takes the items of one response. An empty page with no next task reports success, and
     * refreshes the adapter on a reset because the list was cleared; an empty page with a next
     * task starts a reset of that task. A non-empty page reports success and then refreshes the
     * adapter.
     */
    public void onSuccess(List list){
        if(list==null||list.size()==0){
            if(nextTask==null){
                if(needReset){
                    notifyDataSetChanged();
                    onExcuteResetSuccess();
                }else {
                    onExcuteSuccess();
                }
            }else {
                nextTask.excuteReset();
            }
        }else {
            if (needReset){
                onExcuteResetSuccess();
            }else {
                onExcuteSuccess();
            }
            notifyDataSetChanged();
        }
    }
    /**
     * In each report method the End callback fires before the outcome callback, and nothing fires
     * without a listener.
     */
    public void onExcuteNoNetwork(){
        if(listener!=null) {
            listener.onExcuteEnd();
            listener.onExcuteNoNetwork();
        }
    }

    public void onExcuteResetNoNetwork(){
        if(listener!=null){
            listener.onExcuteResetEnd();
            listener.onExcuteResetNoNetwork();
        }
    }

    public void onExcuteFail(String errorMsg){
        if(listener!=null){
            listener.onExcuteEnd();
            listener.onExcuteFail();
        }
    }
    public void onExcuteSuccess(){
        if(listener!=null){
            listener.onExcuteEnd();
            listener.onExcuteSuccess();
        }
    }
    public void onExcuteResetFail(String errorMsg){
        if(listener!=null){
            listener.onExcuteResetEnd();
            listener.onExcuteResetFail();
        }
    }
    public void onExcuteResetSuccess(){
        if(listener!=null){
            listener.onExcuteResetEnd();
            listener.onExcuteResetSuccess();
        }
    }
    /**
     * With totalPage 3, a pageNumber of 2 gives true and a pageNumber of 3 gives false; a
     * totalPage of 0 means there are no pages.
     */
    public boolean hasMore(){
        if(totalPage==-1){
            return true;
        }else {
            if(totalPage==0){
                return false;
            }else {
                if(pageNumber<totalPage)
                    return true;
                else
                    return false;
            }
        }
    }
    /**
     * Checks this task and its direct next task only.
     */
    public boolean allHaveMore(){
        if(nextTask==null){
            return  hasMore();
        }else {
            return hasMore()||nextTask.hasMore();
        }
    }
    public void notifyDataSetChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Checks the whole chain, because each next task repeats the check.
     */
    public boolean isExcuting(){
        if(nextTask==null){
            return isExcuting;
        }else {
            return isExcuting||nextTask.isExcuting();
        }
    }
    /**
     * A new load is allowed only when nothing in the chain is loading, more pages remain and the
     * network is available.
     */
    public boolean needFresh(){
        return !isExcuting()&&allHaveMore()&&NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * Clears every reference so the Context and adapter can be released; later callbacks are
     * skipped by the null checks on listener and list.
     */
    public void onDestory(){
        context=null;
        adapter=null;
        listener=null;
        nextTask=null;
        list=null;
    }
    public void setCountPerPage(int countPerPage) {
        this.countPerPage = countPerPage;
    }
}
