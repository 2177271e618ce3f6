/*
 * Shows a pull-to-refresh list of notices fetched page by page. onCreate and both pull gestures
 * call getData, which increments pageNumber and asks UserController for that page, with handler as
 * the reply target. handler ends the dialog and the refresh animation. doMsgEnvent then fills the
 * adapter, clearing it first for page 1, and shows or hides the empty view based on the adapter
 * count. Tapping a row opens GongGaoDetailAct with the notice as a serializable extra.
 */
package com.braleno.jianwei.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braleno.jianwei.R;
import com.braleno.jianwei.adpter.GonggaoListAdapter;
import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.http.UserController;
import com.braleno.jianwei.model.GonggaoBean;
import com.braleno.jianwei.model.template.MultiResult;
import com.braleno.jianwei.model.template.Result;

import java.util.List;

public class GongGaoAct extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
    PullToRefreshBase.OnRefreshListener2<ListView>
{
    private GonggaoListAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private TextView defaultImg;
    /**
     * Last requested page, stepped back when its request fails. getData increments before sending,
     * so 0 means the next request is page 1.
     */
    private int pageNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonggao_layout);
        initTitle();
        titleTv.setText("公告");
        titleRightTv.setText("");
        initView();
        showProgreessDialog();
        getData();
    }

    private void initView(){
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH turns on pull down, which reloads from page 1, and pull up, which fetches the next
        // page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        if (adapter == null)
        {
            adapter = new GonggaoListAdapter(this);
        }
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
        pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(this);

        defaultImg = (TextView) findViewById(R.id.img_default);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            dismissProgressDialog();
            // The refresh animation is stopped before the switch, so a reply of any kind ends the
            // loading state.
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what) {
                case 23:
                    doMsgEnvent(msg);
                    break;
                // what -3 and -1 only show a network tip and leave pageNumber as is. Only arg1
                // failures inside doMsgEnvent step it back.
                case -3:
                case -1:
                    show(R.string.tip_network_exception);
                    break;
                default:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    @SuppressWarnings("unchecked")
    protected void doMsgEnvent(Message msg)
    {
        Result result;
        switch (msg.arg1) {
            case 1:
                MultiResult<GonggaoBean> pageResult = (MultiResult<GonggaoBean>) msg.obj;
                // An empty or missing page adds nothing, so the list keeps the rows it already
                // had.
                if (pageResult.getData() != null&&pageResult.getData().getSize()>0)
                {
                    // Page 1 replaces the list; this matters for the first load, because a pull
                    // down has already cleared it. Later pages append.
                    if (pageNumber ==1)
                    {
                        adapter.clearDatas();
                    }

                    List<GonggaoBean> list = pageResult.getData().getList();
                    adapter.addDatas(list);
                }

                if(adapter.getCount() >0){
                    defaultImg.setVisibility(View.GONE);
                }else{
                    defaultImg.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
            case -3:
                // The failed page is asked for again on the next pull up.
                pageNumber--;
                show(R.string.tip_network_exception);
                if(adapter.getCount() >0){
                    defaultImg.setVisibility(View.GONE);
                }else{
                    defaultImg.setVisibility(View.VISIBLE);
                }
                break;
            // arg1 1005 clears the saved user and password, calls CustomApplication's close, and
            // sends the user to LoginAct.
            case 1005:
                showToast("您的账户在其他机子上登录了，请重新登录");
                ServerConfig.saveUserBean(null);
                ServerConfig.setPwd("");
                CustomApplication.getInstance().close();
                turnToActivity(LoginAct.class, true);
                break;
            default:
                // Any other arg1 expects a Result in msg.obj and shows its message.
                result = (Result) msg.obj;
                String errorStr = result.getMessage();
                show(errorStr);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        String mLabel = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                                                 DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(mLabel);
        // Resetting to 0 makes getData request page 1. The adapter is cleared and the empty view
        // hidden first, so if the reload fails the empty view is shown again.
        pageNumber = 0;
        adapter.clearDatas();
        defaultImg.setVisibility(View.GONE);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        getData();
    }

    public void getData()
    {
        // Example: after pages 1 and 2 load, a pull up sends page 3. If that fails with arg1 -1 or
        // -3, pageNumber returns to 2, so the next pull up asks for page 3 again.
        pageNumber++;
        UserController.getInstance().requestGongGaoList(handler, pageNumber );
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returning false leaves long presses unconsumed, so they do nothing here.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The code treats the list position as one past the adapter index, so a tap reported at
        // position 1 opens notice 0.
        GonggaoBean bean = adapter.getItem(position-1);

        Intent intent = new Intent(this, GongGaoDetailAct.class);
        intent.putExtra("bean",bean);
        startActivity(intent);
    }
    
}
