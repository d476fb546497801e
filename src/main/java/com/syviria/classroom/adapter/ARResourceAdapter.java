/*
 * Lists the AR resources of a unit and lets each row start, pause or open its resource. Download
 * state comes from a map of per-resource records keyed by resource id as a string, taken from
 * SingleDownloadJsonCtrl, and that map is read both when binding and when clicking. Tapping a row
 * whose record is not in state 2 looks up preview info on a new thread, then, depending on the
 * preview type, opens a web page, an image dialog or a model, or starts a download. A download
 * first looks up a bucket and, for files on a matching CDN, fetches a temporary token. Download
 * events from DownloadArManager come in through the listener registered in the constructor and
 * rebind the row whose resource id matches the task tag.
 */
package com.syviria.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.model.Progress;
import com.syviria.classroom.activity.UnitDetailActivity;
import com.syviria.classroom.adapter.itemview.ARResourceItem;
import com.syviria.classroom.entity.ARResourceDetail;
import com.syviria.classroom.util.DownloadArManager;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.TimeFormatUtil;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.activity.ModelViewActivity;
import com.syviria.oldapp.dreambook.activity.WebViewActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.ResFile;
import com.syviria.oldapp.dreambook.util.BarCodeBookUtils;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.alioss.BucketModel;
import com.syviria.oldapp.dreambook.util.downloader.SingleDownloadJsonCtrl;
import com.syviria.oldapp.dreambook.util.downloader.SingleDownloaderJson;
import com.syviria.oldapp.dreambook.view.dialog.ImageViewDialog;
import com.syviria.oldapp.dreambook.webapi.DownloadApi;
import com.syviria.oldapp.dreambook.webapi.model.DownloadAliToken;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARResourceAdapter extends RecyclerView.Adapter<ARResourceItem> {

    private List<ARResourceDetail> detailList = new ArrayList<>();
    /**
     * Map taken once when the adapter is built; keys are resource ids written as strings.
     */
    private Map<String, SingleDownloaderJson> jsonMap = SingleDownloadJsonCtrl.getInstance().getJsonMap();
    private Context context;

    public ARResourceAdapter(Context context) {
        // The listener is registered with the DownloadArManager singleton; it only touches
        // detailList and the adapter itself.
        DownloadArManager.get().setProgressListener(listener);
        this.context = context;
    }

    public List<ARResourceDetail> getDetailList() {
        return detailList;
    }

    @NonNull
    @Override
    public ARResourceItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ARResourceItem(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ARResourceItem holder, int position) {
        ARResourceDetail detail = detailList.get(position);
        // The row gets its download record, or null when the map has no record for the resource.
        holder.setData(detail, jsonMap.get("" + detail.getResourceId()));
        // In state 2 the row also shows the live fraction of the OkGo task for this id, scaled to
        // a percent, so 0.42 shows as 42.
        if (jsonMap.get("" + detail.getResourceId()) != null && jsonMap.get("" + detail.getResourceId()).getDownloadState() == 2) {
            holder.setProgress(DownloadArManager.get().getOkDownload().getTask("" + detail.getResourceId()).progress.fraction * 100);
        }
        holder.itemView.setTag(detail);
        holder.itemView.setOnClickListener(itemClick);
    }

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            final ARResourceDetail detail = (ARResourceDetail) v.getTag();
            SingleDownloaderJson data = jsonMap.get("" + detail.getResourceId());
            boolean isDown = false;
            // A tap on a row in state 2 pauses its task instead of opening it.
            if (data != null && data.getDownloadState() == 2) isDown = true;
            if (isDown) {
                DownloadArManager.get().pause("" + detail.getResourceId());
            } else {
                // Preview info is looked up off the main thread. If the lookup returns null, the
                // cached record's ResFile is used instead, and if both are missing nothing is
                // emitted, so the tap has no effect.
                Observable.create(new ObservableOnSubscribe<ResFile>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResFile> e) throws Exception {
                        ResFile resFile = new BarCodeBookUtils().getNewPreviewInfo("" + detail.getResourceId(), "1", detail.getOpenType() + "", detail.getUpdateDate());
                        if (resFile == null && jsonMap.get("" + detail.getResourceId()) != null)
                            resFile = jsonMap.get("" + detail.getResourceId()).getResFile();
                        if (resFile != null)
                            e.onNext(resFile);
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResFile>() {
                            @Override
                            public void accept(ResFile resFile) throws Exception {
                                handleNewScanPreview(detail, resFile);
                            }
                        });
            }
        }
    };

    @Override
    public int getItemCount() {
        if (detailList == null)
            return 0;
        return detailList.size();
    }

    /**
     * Before redrawing, every stored record whose creation stamp is earlier than its resource's
     * update date is reset to state -2 with zero progress and given the update date, and the map
     * is saved. With an empty map the rows are just redrawn.
     */
    public void notifyData() {
        if (jsonMap != null && jsonMap.size() != 0) {
            for (ARResourceDetail detail : detailList) {
                SingleDownloaderJson json = jsonMap.get("" + detail.getResourceId());
                if (json != null && !TextUtils.isEmpty(json.getCreateDateStamp())) {
                    if (TimeFormatUtil.toTimeStamp(json.getCreateDateStamp()) < TimeFormatUtil.toTimeStamp(detail.getUpdateDate())) {
                        json.setDownloadState(-2);
                        json.setProgressData(0);
                        json.setCreateDateStamp(detail.getUpdateDate());
                    }
                }
            }
            SingleDownloadJsonCtrl.getInstance().saveJsonData();
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    private void handleNewScanPreview(ARResourceDetail detail, ResFile resFile) {
        // Preview types 0 to 2 go to the model or download path, 6 and 8 open a web view, 7 shows
        // an image dialog, and any other type is ignored.
        switch (resFile.getPreviewType()) {
            case 0:
            case 1:
            case 2:
                // Analytics events and onBehavior reports are sent only when the hosting context
                // is a UnitDetailActivity.
                if (context instanceof UnitDetailActivity) {
                    MobclickAgent.onEvent(context, "x_arkt_kjfm");
                }
                goDownloadActivity(detail, resFile);
                break;
            case 6:
                Intent intentVideo = new Intent(context, WebViewActivity.class);
                intentVideo.putExtra("url", resFile.getFileName());
                // Type 6 also passes the third-party resource type and, like type 8, sets the
                // ".scan_back_restart" preference.
                intentVideo.putExtra("thirdResourceType", resFile.getThirdResourceType());
                context.startActivity(intentVideo);
                PreferenceKit.putBoolean(context, ".scan_back_restart", true);
                if (context instanceof UnitDetailActivity) {
                    ((UnitDetailActivity) context).onBehavior("" + resFile.getResourceId(), 2, 2);
                    MobclickAgent.onEvent(context, "x_arkt_jjfm");
                }
                break;
            case 7:
                ImageViewDialog imageViewDialog = new ImageViewDialog(context, resFile.getFileName(), 0, 0);
                imageViewDialog.show();
                if (context instanceof UnitDetailActivity) {
                    ((UnitDetailActivity) context).onBehavior("" + resFile.getResourceId(), 2, 2);
                }
                break;
            case 8:
                Intent h5Intent = new Intent(context, WebViewActivity.class);
                h5Intent.putExtra("url", resFile.getFileName());
                context.startActivity(h5Intent);
                if (context instanceof UnitDetailActivity) {
                    ((UnitDetailActivity) context).onBehavior("" + resFile.getResourceId(), 2, 2);
                }
                PreferenceKit.putBoolean(context, ".scan_back_restart", true);
                break;
        }
    }

    /**
     * With a record in state 3 the model opens directly; with any other state or no record the
     * download chain starts.
     */
    private void goDownloadActivity(ARResourceDetail detail, ResFile resFile) {
        SingleDownloaderJson data = jsonMap.get(resFile.getResourceId());
        if (data != null && data.getDownloadState() == 3) {
            showModel(detail, resFile);
        } else {
            getBucketModel(resFile);
        }
    }

    /**
     * The model path is PREVIEW_MODEL_PATH plus the last segment of the file name, with ".zip"
     * removed: "a/b/m.zip" gives PREVIEW_MODEL_PATH plus "m". The resource is marked read before
     * the viewer starts.
     */
    public void showModel(ARResourceDetail detail, ResFile resFile) {
        String modelName = resFile.getFileName();
        if (StringKit.isNotEmpty(modelName)) {
            modelName = modelName.substring(modelName.lastIndexOf("/") + 1);
        }
        String modePath = MXRConstant.PREVIEW_MODEL_PATH + modelName;
        modePath = modePath.replace(".zip", "");
        if (!TextUtils.isEmpty(modePath)) {
            //标记此改模型已阅读
            detail.setIsRead(1);
            int modelFileType = resFile.getPreviewType();
            Intent intent = new Intent();
            intent.setClass(context, ModelViewActivity.class);
            intent.putExtra("modelPath", modePath);
            intent.putExtra("modelFileType", modelFileType);
            intent.putExtra("bookName", "");
            intent.putExtra("modeltype", "");
            intent.putExtra("caption", "");
            context.startActivity(intent);
        }
        if (context instanceof UnitDetailActivity) {
            ((UnitDetailActivity) context).onBehavior("" + resFile.getResourceId(), 2, 2);
        }

        // 延迟刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 1000);
    }

    /**
     * Looks for the first bucket whose CDN value occurs in the file URL. On a match the URL is
     * rewritten onto the bucket endpoint, the object key is taken from the part after the CDN
     * prefix, the file is flagged as Ali and a token is fetched, and the loop stops. With no
     * buckets or no match, the plain download starts with a null bucket.
     */
    private void getBucketModel(final ResFile resFile) {
        RetrofitClient.get().create(DownloadApi.class).getBucketModel()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BucketModel>>(context) {
                    @Override
                    public void onNext(List<BucketModel> buckets) {
                        BucketModel bucketModel;
                        if (buckets != null && buckets.size() != 0) {
                            for (int i = 0; i < buckets.size(); i++) {
                                String bucketName;
                                String bucketEndpoint;
                                String url;
                                bucketModel = buckets.get(i);
                                String cdn = bucketModel.getCdn();
                                url = resFile.getFileName();
                                bucketName = bucketModel.getBucketName();
                                bucketEndpoint = "http://" + bucketName + "." + bucketModel.getEndpoint();
                                if (url.contains(cdn)) {
                                    bucketModel.setUrl(url.replaceAll(cdn + "/", bucketEndpoint));
                                    bucketModel.setObjKey(url.replaceAll(cdn + "/", ""));
                                    resFile.setAli(true);
                                    getAliToken(resFile, bucketModel);
                                    return;
                                }
                            }
                        }
                        DownloadArManager.get().start(resFile, null);
                    }
                });
    }

    private void getAliToken(final ResFile resFile, final BucketModel bucketModel) {
        String path = bucketModel.getCdn().replace("http://", "");
        RetrofitClient.get().create(DownloadApi.class).getAliToken(path)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DownloadAliToken>(context) {
                    @Override
                    public void onNext(DownloadAliToken downloadAliToken) {
                        resFile.setTempAk(downloadAliToken.getAccessKeyId());
                        resFile.setTempSk(downloadAliToken.getAccessKeySecret());
                        resFile.setSecurityToken(downloadAliToken.getSecurityToken());
                        resFile.setExpiration(downloadAliToken.getExpiration());
                        DownloadArManager.get().start(resFile, bucketModel);
                    }
                });
    }

    /**
     * Every download event (start, progress, pause, error, finish) just rebinds the matching row,
     * which reads its new state from the shared map.
     */
    private DownloadArManager.LocalProgressListener listener = new DownloadArManager.LocalProgressListener() {
        @Override
        public void start(Progress progress) {
            notifyItemDataChanged(progress);
        }

        @Override
        public void progress(Progress progress) {
            notifyItemDataChanged(progress);
        }

        @Override
        public void pause(Progress progress) {
            notifyItemDataChanged(progress);
        }

        @Override
        public void error(Progress progress) {
            notifyItemDataChanged(progress);
        }

        @Override
        public void finish(Progress progress) {
            notifyItemDataChanged(progress);
        }
    };

    /**
     * Linear search comparing the task tag with each resource id as a string; only the first match
     * is rebound, and a tag with no match changes nothing.
     */
    private void notifyItemDataChanged(Progress progress) {
        for (int i = 0; i < detailList.size(); i++) {
            if (progress.tag.equals("" + detailList.get(i).getResourceId())) {
                notifyItemChanged(i);
                break;
            }
        }
    }
}
