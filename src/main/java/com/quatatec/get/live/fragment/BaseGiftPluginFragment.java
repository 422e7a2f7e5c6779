/*
 * Base dialog fragment for gift-sending screens. It applies a shared dialog style on creation.
 * onCreateView then inflates the subclass layout, binds its views, registers on the event bus and
 * builds the presenter before the subclass hooks run in the fixed order handleArguments, initData,
 * initView, initListener, so every hook can rely on bound views and the presenter. onDestroyView
 * releases the bindings and the bus registration, and onDestroy also tells the presenter to clean
 * up. Launched intents inherit sourcePage unless they name their own.
 */
package com.quatatec.get.live.fragment;

import app.chat.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.base.BaseView;
import com.quatatec.getting.R;

import app.chat.GenericUtils;

/**
 * Description：直播送礼物的fragment
 */
public abstract class BaseGiftPluginFragment<T extends BasePresenter> extends DialogFragment implements BaseView {
    /**
     * Held from onCreateView until onDestroyView, then nulled so a repeated teardown skips
     * unbinding.
     */
    private Unbinder unbinder;
    protected Context context;
    /**
     * Built in onCreateView through an unchecked cast to T; onDestroy checks it for null before
     * calling it.
     */
    protected T presenter;

    /** 送礼来源-来源页 */
    public String sourcePage;

    /**
     * Only stored here through setStatSource; nothing in this class reads it.
     */
    public String  statSource;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setStyle( STYLE_NORMAL, R.style.common_dialog_style );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(getLayoutId(), null);
        context = getActivity();
        unbinder = ButterKnife.bind( this, view );
        EventBus.getDefault().register( this );

        // Created with this view and index 0 before any subclass hook runs, so the hooks can use
        // it.
        presenter = (T) GenericUtils.createPresenter( this, 0 );
        Bundle bundle = getArguments();
        // Missing arguments become an empty Bundle, so handleArguments never receives null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        handleArguments( bundle );

        initData();
        initView(view);
        initListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
        if( null != presenter ){
            presenter.onDestroy();
        }
    }

    // 未指定来源页时补上当前来源页
    @Override
    public void startActivity( Intent intent ) {
        if( null != intent ){
            // Only fills source_page when it is absent, so a value set by the caller wins; a null
            // intent goes straight to super.
            if( intent.getStringExtra("source_page") == null ){
                intent.putExtra("source_page", sourcePage);
            }
        }
        super.startActivity( intent );
        Log.d( "BaseActivity", "startActivity: " );
    }

    /** 解析传入的参数 */
    public void handleArguments( Bundle bundle ) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView( View view );

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here as well as in onDestroy, so bus events stop once the views are gone.
        EventBus.getDefault().unregister(this);
        if( null != unbinder ){
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setSourcePage( String sourcePage ){
        this.sourcePage = sourcePage;
    }

    public void setStatSource( String statSource ){
        this.statSource = statSource;
    }
}
