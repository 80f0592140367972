/*
 * Base for the app's tab fragments. onCreateView turns on logged StrictMode checks, inflates the
 * subclass layout, then calls loadData, initViews and setListeners in that fixed order. Visibility
 * changes reported through setUserVisibleHint update the public visible flag and, when the
 * fragment is hidden, call refreshData. Every subclass shares one static loading dialog and
 * reports the same analytics page name on resume and pause.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.youga.marrysecretary.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
@TargetApi(9)
public abstract class BaseFragment extends Fragment {

    private final String className = getClass().getName();
    /**
     * Text after the last dot of the runtime class name, e.g. com.a.MineFragment gives
     * MineFragment; with no dot lastIndexOf is -1, so the whole name is kept.
     */
    protected final String simpleName = className.substring(className
            .lastIndexOf(".") + 1, className.length());
    /**
     * Static, so one dialog reference is shared by every fragment instance; showLoading overwrites
     * it, and dismissLoading closes only the one created most recently.
     */
    private static LoadingDialog progressDialog = null;
    private boolean destroyed = false;
    private boolean ready = true;
    public boolean visible = false;
    protected boolean created = false;

    public void showLoading(String msg) {
        progressDialog = LoadingDialog.createDialog(getActivity());

        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @SuppressLint("NewApi")
    @TargetApi(9)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Set again on each view creation; penaltyLog only logs main-thread disk and network
        // access and does not stop the call.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());

        View v = inflater.inflate(getLayoutId(inflater), null);
        // loadData runs before initViews, so view fields a subclass binds in initViews are still
        // null while it runs; setListeners comes last and can rely on them.
        loadData();
        initViews(v);
        setListeners();
        return v;
    }

    /**
     * 获取学要显示的页面id
     *
     * @param inflater
     * @return
     */
    protected abstract int getLayoutId(LayoutInflater inflater);

    /**
     * 页面初始化的view
     */
    protected abstract void initViews(View v);

    /**
     * 数据刷新
     */
    protected abstract void refreshData();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 页面上监听事件
     */
    protected abstract void setListeners();

    private void onInvisible() {
        refreshData();
    }

    private void onVisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen"); // 手动统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same fixed page name for every subclass.
        MobclickAgent.onPageStart("MainScreen"); // 手动统计页面
        MobclickAgent.setSessionContinueMillis(2000);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after the super call; becoming hidden reaches refreshData through
        // onInvisible, so refreshData can run whenever the host changes the hint, not only after
        // onCreateView.
        if (getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }
}
