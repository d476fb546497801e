/*
 * Shows a list of scanned-book resource entries in a RecyclerView, each row with an icon, a name
 * and a click target. The adapter holds three collections that the constructor or myNotify supply
 * together: showEvents gives the rows, baseEvents maps a 3D button's ID to the action it triggers,
 * and mResources maps resource IDs to local paths. For each 3D-button row, onBindViewHolder looks
 * up the linked action and chooses the name text and a click listener by the action's type. Clicks
 * go to the ResourceInterface set through setResourceInterface, and every listener first checks
 * MoreClickPreventUtil against repeated taps.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.Image2D;
import com.syviria.oldapp.dreambook.model.Model3D;
import com.syviria.oldapp.dreambook.model.SceneImage;
import com.syviria.oldapp.dreambook.model.Video2D;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.util.StringKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanBookResourceAdapter extends RecyclerView.Adapter<ScanBookResourceAdapter.PageViewHolder> {

    /**
     * Used only to inflate the row layout.
     */
    private Context mContext;
    /**
     * Keyed by a 3D button's ID; the value is the action that button triggers, and its type
     * decides the row's name and click behaviour.
     */
    private Map<String, BaseAction> baseEvents;
    /**
     * The rows in display order; only entries whose type is the 3D button type get content.
     */
    private List<BaseAction> showEvents;
    /**
     * Maps image, audio and action IDs to the paths read when binding and clicking; a lookup for a
     * key that isn't there gives null.
     */
    private HashMap<String, String> mResources;

    /**
     * Receiver of row clicks; while it is null, every branch except the 2D image one attaches no
     * listener.
     */
    private ResourceInterface resourceInterface;

    public void setResourceInterface(ResourceInterface resourceInterface) {
        this.resourceInterface = resourceInterface;
    }

    /**
     * Replaces all three sources at once and redraws every row; the references are stored as
     * passed, so later changes to the caller's collections show on the next bind.
     */
    public void myNotify(Map<String, BaseAction> baseEvents, List<BaseAction> showEvents, HashMap<String, String> resources) {
        this.baseEvents = baseEvents;
        this.mResources = resources;
        this.showEvents = showEvents;

        notifyDataSetChanged();
    }

    /**
     * Stores the same three sources that myNotify later replaces.
     */
    public ScanBookResourceAdapter(Context mContext, Map<String, BaseAction> baseEvents,
                                   List<BaseAction> showEvents, HashMap<String, String> resources) {
        super();
        this.mContext = mContext;
        this.baseEvents = baseEvents;
        this.showEvents = showEvents;
        this.mResources = resources;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView adds the row view itself.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scan_book_resource, viewGroup, false);
        return new PageViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder viewHolder, int i) {
        //返回无效位置
        if(i >= showEvents.size()) {
            // Positions past the end of showEvents are skipped here.
            return;
        }

        BaseAction action = showEvents.get(i);

        // The divider is hidden only under the last row; both branches set visibility because a
        // recycled holder keeps the state of the row it showed before.
        if(i == showEvents.size() - 1) {
            viewHolder.iv_line.setVisibility(View.INVISIBLE);
        }
        else {
            viewHolder.iv_line.setVisibility(View.VISIBLE);
        }

        // Only 3D-button entries are bound; a null entry or any other type returns without
        // touching the row's views.
        if (action != null) {
            if(action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON) {
                Button3D button3D = (Button3D) action;
                // The button's own ID is the key into baseEvents for the action it triggers.
                String actionId = button3D.getID();

                //通过actionId找到实际的事件Action
                BaseAction baseAction = baseEvents.get(actionId);

                // The icon is decoded from the path mapped to the button's image ID;
                // BitmapFactory.decodeFile returns null when it cannot decode, which leaves the
                // icon empty.
                Bitmap bitmap = BitmapFactory.decodeFile(mResources.get(button3D.getImageID()));
                viewHolder.iv_res_icon.setImageBitmap(bitmap);

                // With no linked action, the name and click listener are cleared so a recycled row
                // does not keep the previous row's text or click.
                if (baseAction == null) {
                    viewHolder.tv_res_name.setText("");
                    viewHolder.ll_item.setOnClickListener(null);
                    return;
                }

                // Each branch below casts baseAction to the model class for its action type; the
                // name shown is the resource ID for image, audio, video and model actions, and
                // empty for website, scene and panorama actions.
                if (baseAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_IMAGE) {
                    final Image2D image2D = (Image2D) baseAction;
                    viewHolder.tv_res_name.setText(image2D.getImageID());
                    viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            // For store type 2, the path is built from the stored URL unless the
                            // store source is also 2, in which case the URL is passed unchanged;
                            // any other store type uses the path mapped from the image ID.
                            if (image2D.getResStoreType() == 2) {
                                if (image2D.getResStoreSource() != 2) {
                                    String resUrl = image2D.getResStoreResNameUrl();
                                    if (StringKit.isNotEmpty(resUrl)) {  //拼接成本地读取路径
                                        // Keeps only the part after the last slash, e.g.
                                        // "pics/page1.png" gives "page1.png"; with no slash,
                                        // lastIndexOf gives -1, so the whole string is kept.
                                        resUrl = resUrl.substring(resUrl.lastIndexOf("/") + 1);
                                    }
                                    // The file name is joined to the common directory to form the
                                    // path handed to onImage2DClick.
                                    String localUrl = MXRConstant.COMMON_PATH + resUrl;
                                    resourceInterface.onImage2DClick(localUrl);
                                } else {
                                    resourceInterface.onImage2DClick(image2D.getResStoreResNameUrl());
                                }
                            } else {
                                resourceInterface.onImage2DClick(mResources.get(image2D.getImageID()));
                            }
                        }
                    });
                } else if (baseAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO) {
                    final Audio audio = (Audio) baseAction;
                    viewHolder.tv_res_name.setText(audio.getAudioID());
                    if (resourceInterface == null) {
                        return;
                    }

                    viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (MoreClickPreventUtil.isDoubleClick()) {
                                return;
                            }
                            // The flag passed to onAudioClick is true only when both store type
                            // and store source are 2; the path is looked up by audio ID in either
                            // case.
                            int resStoreType = audio.getResStoreType();
                            String audioPath = mResources.get(audio.getAudioID());
                            if (2 == resStoreType &&
                                    2 == audio.getResStoreSource()) {
                                resourceInterface.onAudioClick(audioPath, true);
                            } else {
                                resourceInterface.onAudioClick(audioPath, false);
                            }


                        }
                    });
                } else if (baseAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO) {
                    final Video2D video2D = (Video2D) baseAction;
                    viewHolder.tv_res_name.setText(video2D.getVideoID());
                    if (resourceInterface != null) {
                        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                // Passes the whole Video2D model rather than a path.
                                resourceInterface.onVideo2DClick(video2D);
                            }
                        });
                    }
                } else if (baseAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE) {
                    final Website website = (Website) baseAction;
                    viewHolder.tv_res_name.setText("");
                    if (resourceInterface != null) {
                        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                String url = website.getLink();
                                resourceInterface.onLinkClick(url, false);
                            }
                        });
                    }
                } else if (baseAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_360_SCENE_IMAGE) {
                    final SceneImage sceneImage = (SceneImage) baseAction;
                    viewHolder.tv_res_name.setText("");
                    if (resourceInterface != null) {
                        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                // The scene's path is looked up by its action ID, not a resource
                                // ID, and opened as a link with isDefaultBrowse false.
                                String url = mResources.get(sceneImage.getActionID());
                                resourceInterface.onLinkClick(url, false);
                            }
                        });
                    }
                } else if (baseAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL) {
                    final Model3D model3D = (Model3D) baseAction;
                    String modelID = model3D.getModelID();
                    // TextUtils.isEmpty also covers null, so a missing model ID shows as an empty
                    // name.
                    if (TextUtils.isEmpty(modelID)) {
                        modelID = "";
                    }
                    viewHolder.tv_res_name.setText(modelID);
                    if (resourceInterface != null) {
                        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                String url = model3D.getResStoreDowUrl();
                                // This is the only branch that passes true for isDefaultBrowse,
                                // with the model's download URL as the link.
                                resourceInterface.onLinkClick(url, true);
                            }
                        });
                    }
                } else if (baseAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_CLOUDPANORAMA) {
                    // Cloud panorama actions are read as Website models and open their link the
                    // same way as the website branch.
                    final Website website360 = (Website) baseAction;
                    viewHolder.tv_res_name.setText("");
                    if (resourceInterface != null) {
                        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (MoreClickPreventUtil.isDoubleClick()) {
                                    return;
                                }
                                String url = website360.getLink();
                                resourceInterface.onLinkClick(url, false);
                            }
                        });
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {

        // A null baseEvents map or showEvents list gives an empty list.
        return (baseEvents == null || showEvents == null) ? 0 : showEvents.size();
    }

    /**
     * Looks up the row's four views once, when the holder is created, so binding does not search
     * the layout again.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private TextView tv_res_name;
        private ImageView iv_res_icon;
        private ImageView iv_line;

        public PageViewHolder(View convertView) {
            super(convertView);
            ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            tv_res_name = (TextView) convertView.findViewById(R.id.tv_res_name);
            iv_res_icon = (ImageView) convertView.findViewById(R.id.iv_res_icon);
            iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
        }
    }

    /**
     * Callbacks through which row clicks leave the adapter; each receives a resolved path, a link
     * or the video model.
     */
    public interface ResourceInterface {
        /**
         * fromInside is true when both the store type and the store source of the audio are 2.
         */
        void onAudioClick(String audioPath, boolean fromInside);

        void onImage2DClick(String path);

        /**
         * isDefaultBrowse is true only for 3D model download URLs.
         */
        void onLinkClick(String link, boolean isDefaultBrowse);

        void onVideo2DClick(Video2D video2D);
    }
}
