/*
 * Connects CloudPackageActivity to its layout with Butter Knife. The constructor finds fourteen
 * views by id and assigns each to the activity's field. On ten of them it attaches a debouncing
 * click listener that forwards to the activity's single onClick, which branches on the view id.
 * Each of those ten views is also held in a field here so unbind can detach its listener. unbind
 * nulls every activity field and listener once; a second call throws because target is already
 * null.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zaldefen.ulifeplus.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CloudPackageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that to detect a repeat call.
   */
  private CloudPackageActivity target;

  /**
   * Each clickable view is held here so unbind can still remove its listener after the activity's
   * field has been cleared.
   */
  private View viewTvPackage1;

  private View viewTvPackage2;

  private View viewTvPackage3;

  private View viewTvPackageType1;

  private View viewTvPackageType2;

  private View viewTvMinus;

  private View viewTvAdd;

  private View viewBtnPay;

  private View viewBtnFree;

  private View viewBtnToPay;

  @UiThread
  public CloudPackageActivity_ViewBinding(final CloudPackageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names both the field and the click method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.tv_package_1, "field 'mTvPackage1' and method 'onClick'");
    target.mTvPackage1 = Utils.castView(view, R.id.tv_package_1, "field 'mTvPackage1'", TextView.class);
    viewTvPackage1 = view;
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap on a package tab runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_package_2, "field 'mTvPackage2' and method 'onClick'");
    target.mTvPackage2 = Utils.castView(view, R.id.tv_package_2, "field 'mTvPackage2'", TextView.class);
    viewTvPackage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_package_3, "field 'mTvPackage3' and method 'onClick'");
    target.mTvPackage3 = Utils.castView(view, R.id.tv_package_3, "field 'mTvPackage3'", TextView.class);
    viewTvPackage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two type tabs are bound the same way as the package tabs and reach the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_package_type1, "field 'mTvPackageType1' and method 'onClick'");
    target.mTvPackageType1 = Utils.castView(view, R.id.tv_package_type1, "field 'mTvPackageType1'", TextView.class);
    viewTvPackageType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_package_type2, "field 'mTvPackageType2' and method 'onClick'");
    target.mTvPackageType2 = Utils.castView(view, R.id.tv_package_type2, "field 'mTvPackageType2'", TextView.class);
    viewTvPackageType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The minus and plus views change count in the activity, with mTvCount bound between them as a
    // plain text view.
    view = Utils.findRequiredView(source, R.id.tv_minus, "field 'mTvMinus' and method 'onClick'");
    target.mTvMinus = Utils.castView(view, R.id.tv_minus, "field 'mTvMinus'", TextView.class);
    viewTvMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvCount, packageLin, llPackage and tvAgreement take no clicks, so they are only found and
    // cast to their type.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnPay, btnFree and btnToPay each start a different payment path in the activity's onClick.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.packageLin = Utils.findRequiredViewAsType(source, R.id.package_lin, "field 'packageLin'", LinearLayout.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_free, "field 'btnFree' and method 'onClick'");
    target.btnFree = Utils.castView(view, R.id.btn_free, "field 'btnFree'", Button.class);
    viewBtnFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onClick'");
    target.btnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'btnToPay'", Button.class);
    viewBtnToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAgreement's clickable text and movement method are set later by the activity, not here.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPackageActivity target = this.target;
    // Reading target into a local first lets the fields below be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views in the layout.
    target.mTvPackage1 = null;
    target.mTvPackage2 = null;
    target.mTvPackage3 = null;
    target.mTvPackageType1 = null;
    target.mTvPackageType2 = null;
    target.mTvMinus = null;
    target.mTvCount = null;
    target.mTvAdd = null;
    target.mBtnPay = null;
    target.packageLin = null;
    target.llPackage = null;
    target.btnFree = null;
    target.btnToPay = null;
    target.tvAgreement = null;

    // Every listener holds a reference to target, so each is set to null before its view field is
    // dropped.
    viewTvPackage1.setOnClickListener(null);
    viewTvPackage1 = null;
    viewTvPackage2.setOnClickListener(null);
    viewTvPackage2 = null;
    viewTvPackage3.setOnClickListener(null);
    viewTvPackage3 = null;
    viewTvPackageType1.setOnClickListener(null);
    viewTvPackageType1 = null;
    viewTvPackageType2.setOnClickListener(null);
    viewTvPackageType2 = null;
    viewTvMinus.setOnClickListener(null);
    viewTvMinus = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewBtnFree.setOnClickListener(null);
    viewBtnFree = null;
    viewBtnToPay.setOnClickListener(null);
    viewBtnToPay = null;
  }
}
