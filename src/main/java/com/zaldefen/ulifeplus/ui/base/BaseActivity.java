package com.zaldefen.ulifeplus.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.LoadingDialog;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens: lays out getLayoutId(), binds the views, creates the presenter named by the
 * type argument and attaches it, then runs handleIntent and initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P presenter;
    protected Handler handler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void handleIntent(Intent intent);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this, this);
        }
        handleIntent(getIntent());
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The presenter class is the type argument given to BaseActivity by this class or a superclass;
     * a raw BaseActivity has none.
     */
    @SuppressWarnings("unchecked")
    private P createPresenter() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseActivity.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(arg instanceof Class)) {
                    return null;
                }
                try {
                    return ((Class<P>) arg).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create " + arg, e);
                }
            }
        }
        return null;
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityAndFinish(Class<?> cls) {
        openActivity(cls);
        finish();
    }

    /**
     * Back to the main screen after a device was added; it reloads the device list.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivityCM.class);
        intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        startActivity(intent);
        finish();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void showLoadingDialog() {
        LoadingDialog.show(this);
    }

    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * The title in the layout's title bar (tv_page_title).
     */
    protected void setPageTitle(int resId) {
        ((TextView) findViewById(R.id.tv_page_title)).setText(resId);
    }

    /**
     * The title bar's back button.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * Full screen; call before super.onCreate.
     */
    protected void setImmersive() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
