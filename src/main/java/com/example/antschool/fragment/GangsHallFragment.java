/*
 * Fragment that runs the gang hall screen. onCreateView inflates the layout, wires every clickable
 * view to this fragment, and sends three requests through UserModule.post, passing itself as the
 * receiver. onMessageSucessCalledBack tells the replies apart by comparing `what` with each
 * request class's simple name. The recommend reply loads three images and stores each group id as
 * a view tag, which onClick later reads to open a detail screen. The hot and new replies both hand
 * their group lists to one of two grid adapters.
 */
package com.example.antschool.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.antschool.activity.GangDetailActivity;
import com.example.antschool.activity.GangListActivity;
import com.example.antschool.activity.GangSearchActivity;
import com.example.antschool.adapter.GangsHallAdapter;
import com.example.antschool.bean.request.GetGangsRecommandRequest;
import com.example.antschool.bean.request.GetHotGangsRequest;
import com.example.antschool.bean.request.GetNewGangRequest;
import com.example.antschool.bean.response.GetGangsRecommandResponse;
import com.example.antschool.bean.response.GetHotGangsResponse;
import com.example.antschool.module.UserModule;
import com.example.xingandroid.fragment.BaseFragment;
import com.example.xingandroid.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rwjh.gui.R;

import java.util.List;

public class GangsHallFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    /**
     * The three recommend slots. Each one's tag holds the group id that onClick opens, and stays
     * null until a recommend reply with at least three items arrives.
     */
    private ImageView recommand_left,recommand_right_head,recommand_right_bottom;
    private ImageLoader mLoader = ImageLoader.getInstance();
    /**
     * Built in initView and used only for the three recommend images; the grids load their own
     * pictures inside the adapter.
     */
    private DisplayImageOptions displayImageOptions;
    private GridView hotGangGridview,newGangGridview;
    /**
     * Both adapters have the same type but back separate grids, so hot and new lists never mix.
     */
    private GangsHallAdapter hotGangAdapter,newGangAdapter;
    private RelativeLayout more_new_rl,more_hot_rl;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before the requests are sent, because the reply handler writes into
        // the views and adapters it creates.
        rootView = inflater.inflate(R.layout.fragment_gang_hall,container,false);
        initView(rootView);
        getRecommandGangs();
        getHotGangs();
        getNewGangs();
        return rootView;
    }

    /**
     * The reply is matched in onMessageSucessCalledBack by the simple name of GetNewGangRequest,
     * and it is parsed into the same response type as the hot list.
     */
    private void getNewGangs() {
        GetNewGangRequest request = new GetNewGangRequest(getActivity());
        UserModule.post(this,getActivity(),request, GetHotGangsResponse.class, GetNewGangRequest.class);
    }

    private void getHotGangs() {
        GetHotGangsRequest request = new GetHotGangsRequest(getActivity());
        UserModule.post(this,getActivity(),request, GetHotGangsResponse.class, GetHotGangsRequest.class);
    }

    private void getRecommandGangs() {
        GetGangsRecommandRequest request = new GetGangsRecommandRequest(getActivity());
        UserModule.post(this,getActivity(),request,GetGangsRecommandResponse.class, GetGangsRecommandRequest.class);
    }

    /**
     * Finds the views, registers this fragment as their click listener, builds the image options
     * and attaches empty adapters to both grids.
     */
    private void initView(View rootView) {
        recommand_left = (ImageView) rootView.findViewById(R.id.recommand_left);
        recommand_right_head = (ImageView) rootView.findViewById(R.id.recommand_right_head);
        recommand_right_bottom = (ImageView) rootView.findViewById(R.id.recommand_right_bottom);
        hotGangGridview = (GridView) rootView.findViewById(R.id.hotGangGridview);
        newGangGridview = (GridView) rootView.findViewById(R.id.NewGangGridview);
        more_new_rl = (RelativeLayout) rootView.findViewById(R.id.more_new_rl);
        more_hot_rl = (RelativeLayout) rootView.findViewById(R.id.more_hot_rl);
        // The search bar is not kept in a field; its only role is to route clicks to onClick.
        rootView.findViewById(R.id.search_ll).setOnClickListener(this);
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon) // 设置图片Uri为空的时候显示的图片
                .showImageOnFail(R.drawable.icon)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .displayer(new RoundedBitmapDisplayer(15))// 设置成圆角图片
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); // 构建完成
        recommand_left.setOnClickListener(this);
        recommand_right_head.setOnClickListener(this);
        recommand_right_bottom.setOnClickListener(this);
        more_hot_rl.setOnClickListener(this);
        more_new_rl.setOnClickListener(this);

        // The adapters start empty and are filled only when the hot or new reply arrives.
        hotGangAdapter = new GangsHallAdapter(getActivity());
        newGangAdapter = new GangsHallAdapter(getActivity());
        hotGangGridview.setAdapter(hotGangAdapter);
        newGangGridview.setAdapter(newGangAdapter);
    }

    @Override
    public void onMessageSucessCalledBack(String what, Object obj) {
        super.onMessageSucessCalledBack(what, obj);
       // The three checks are independent ifs. A `what` that matches none of them is handled only
       // by the base class.
       if(GetGangsRecommandRequest.class.getSimpleName().equalsIgnoreCase(what)){
           GetGangsRecommandResponse recommandResponse = (GetGangsRecommandResponse) obj;
           if(recommandResponse.isSucess()){
                List<GetGangsRecommandResponse.GetGangsRecommandResponseBean> data = recommandResponse.getData();
               // With fewer than three items, data.get throws and the catch swallows it. For
               // example, with two items, two images are shown, but the throw happens before any
               // setTag runs, so all three slots keep null tags and their clicks do nothing.
               if(data!=null) {
                   try {
                       ImageLoader.getInstance().displayImage(data.get(0).getIm_url(), recommand_left, displayImageOptions);
                       ImageLoader.getInstance().displayImage(data.get(1).getIm_url(), recommand_right_head, displayImageOptions);
                       ImageLoader.getInstance().displayImage(data.get(2).getIm_url(), recommand_right_bottom, displayImageOptions);
                       // onClick casts these tags to String and parses them with Integer.valueOf,
                       // so each value must be a numeric string.
                       recommand_left.setTag(data.get(0).getGroup_id());
                       recommand_right_head.setTag(data.get(1).getGroup_id());
                       recommand_right_bottom.setTag(data.get(2).getGroup_id());
                   }catch (Exception e){
                       e.printStackTrace();
                   }
               }
           }else{
               // Message and code are joined with no separator, so the message "fail" with code 5
               // shows as "fail5".
               ToastUtil.showToast(getActivity(),recommandResponse.getErr_msg()+recommandResponse.getErr_code());
           }
       }
        if(GetHotGangsRequest.class.getSimpleName().equalsIgnoreCase(what)){
            GetHotGangsResponse recommandResponse = (GetHotGangsResponse) obj;
            if(recommandResponse.isSucess()){
                // Only a successful reply reaches the adapter; on failure the grid keeps whatever
                // it already showed.
                hotGangAdapter.loadNextPage(recommandResponse.getData().getGroup_list());
            }else{
                ToastUtil.showToast(getActivity(),recommandResponse.getErr_msg()+recommandResponse.getErr_code());
            }
        }

        if(GetNewGangRequest.class.getSimpleName().equalsIgnoreCase(what)){
            // Cast to GetHotGangsResponse because getNewGangs asked for that response class.
            GetHotGangsResponse recommandResponse = (GetHotGangsResponse) obj;
            if(recommandResponse.isSucess()){
                newGangAdapter.loadNextPage(recommandResponse.getData().getGroup_list());
            }else{
                ToastUtil.showToast(getActivity(),recommandResponse.getErr_msg()+recommandResponse.getErr_code());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in initView; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.search_ll:
                GangSearchActivity.goSearch(getActivity());
                break;
            case R.id.recommand_left:
                // Parses the group id stored by the recommend reply. A click before that reply has
                // set the tag opens nothing.
                if (recommand_left.getTag() != null) {
                    GangDetailActivity.goGangDetail(getActivity(), Integer.valueOf((String) recommand_left.getTag()));
                }
                break;
            case R.id.recommand_right_head:
                // Same tag check as the left slot, so this slot also ignores clicks until its
                // group id has been set.
                if (recommand_right_head.getTag() != null) {
                    GangDetailActivity.goGangDetail(getActivity(), Integer.valueOf((String) recommand_right_head.getTag()));
                }
                break;
            case R.id.recommand_right_bottom:
                if (recommand_right_bottom.getTag() != null) {
                    GangDetailActivity.goGangDetail(getActivity(), Integer.valueOf((String) recommand_right_bottom.getTag()));
                }
                break;
            case  R.id.more_hot_rl:
                // Opens the full list screen with a title string resource and a mode constant; the
                // new-gangs case passes its own title and NEW.
                GangListActivity.goGangList(getActivity(), R.string.gangs_hot,GangListActivity.HOT);
                break;
            case  R.id.more_new_rl:
                GangListActivity.goGangList(getActivity(), R.string.gangs_new,GangListActivity.NEW);
                break;
        }
    }
}
