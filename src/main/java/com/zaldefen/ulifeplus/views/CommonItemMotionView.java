/*
 * Row with an icon, a name label and four option buttons, at most one of which is highlighted as
 * the selected type 0 to 3. Every constructor funnels into initAttributes, which inflates the
 * layout, reads labels, colours and backgrounds from XML and applies the initial type. Button
 * clicks go through onClick to selectType, which calls setType to repaint the buttons and then
 * notifies the listener. setType also records the previous type for getLastType.
 */
package com.zaldefen.ulifeplus.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class CommonItemMotionView extends RelativeLayout implements View.OnClickListener {
  private ImageView iconView;
  private MarqueeTextView nameView;
  private TextView button1;
  private TextView button2;
  private TextView button3;
  private TextView button4;
  private OnItemSelectedListener listener;
  private int iconResId;
  /**
   * Text size for the four buttons, in scaled pixels as TextView.setTextSize(float) takes it.
   */
  private float textSize=12;
  private int normalColor;
  private int selectedColor;
  private int selectedBackground;
  private int normalBackground;
  /**
   * Selected option index: 0 to 3 maps to button1 to button4. lastType holds the value type had
   * before the latest setType.
   */
  private int type;
  private int lastType;

  public CommonItemMotionView(Context context) {
    this(context, null);
  }

  public CommonItemMotionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonItemMotionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CommonItemMotionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(context, attrs);
  }

  private void applyTextSize(){
    button1.setTextSize(textSize);
    button2.setTextSize(textSize);
    button3.setTextSize(textSize);
    button4.setTextSize(textSize);
  }

  private void initViews(Context context) {
    // Inflates into this layout, so the found children belong to this view. This must run before
    // any attribute is applied to them.
    inflate(context, R.layout.widget_common_item_motion, this);
    iconView = (ImageView) findViewById(R.id.img_item_icon);
    nameView = (MarqueeTextView) findViewById(R.id.txt_item_name);
    // Under the is_voxx flag, the name size is overridden in raw pixels from the w_32px dimension.
    if (getResources().getBoolean(R.bool.is_voxx)) {
      nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
          .getDimension(R.dimen.w_32px));
    }
    button1 = (TextView) findViewById(R.id.btn_choose_1);
    button2 = (TextView) findViewById(R.id.btn_choose_2);
    button3 = (TextView) findViewById(R.id.btn_choose_3);
    button4 = (TextView) findViewById(R.id.btn_choose_4);
    button1.setOnClickListener(this);
    button2.setOnClickListener(this);
    button3.setOnClickListener(this);
    button4.setOnClickListener(this);

    applyTextSize();
  }

  private void applyTextColor(TextView textView, int color){
    textView.setTextColor(color);
  }

  private void applyColors(){
    applyTextColor(button1, normalColor);
    applyTextColor(button2, normalColor);
    applyTextColor(button3, normalColor);
    applyTextColor(button4, normalColor);
    applyBackground(button1, normalBackground);
    applyBackground(button2, normalBackground);
    applyBackground(button3, normalBackground);
    applyBackground(button4, normalBackground);
  }

  @SuppressWarnings("deprecation")
  private void applyBackground(TextView textView, int background){
    // A zero resource id means no background is configured, so the button gets a transparent
    // drawable instead of a resource lookup.
    if (background == 0) {
      textView.setBackground(new ColorDrawable(Color.TRANSPARENT));
    } else {
      textView.setBackgroundResource(background);
    }
  }

  private void setType(int type){
    // Saved before overwriting, so selecting 1 and then 2 leaves lastType at 1. Reselecting the
    // same type makes lastType equal type.
    lastType = this.type;
    this.type = type;
    // Every button is reset to the normal look first, so only the chosen one ends up highlighted.
    applyColors();
    TextView choose = null;
    switch (type){
      case 0:
        choose = button1;
        break;
      case 1:
        choose = button2;
        break;
      case 2:
        choose = button3;
        break;
      case 3:
        choose = button4;
        break;
    }
    // A type outside 0 to 3 leaves all four buttons in the normal look and logs a warning tagged
    // with the current name.
    if (choose == null) {
      Log.w(getName(), "Unkown Type!!!");
    } else {
      applyTextColor(choose, selectedColor);
      applyBackground(choose, selectedBackground);
    }
  }

  /**
   * Repaints before notifying, so the listener sees getType already equal to the new type. This is
   * also the entry point for selecting in code.
   */
  public void selectType(int type){
    setType(type);
    if (listener != null) {
      listener.onItemSelected(type);
    }
  }

  protected void initAttributes(Context context, AttributeSet attrs) {
    initViews(context);
    // Without attributes, the name colour stays 0, a fully transparent colour int. The selected
    // and normal colours and backgrounds also stay 0.
    CharSequence text=null;
    int textColor = 0;
    // Default selection is the fourth button, both with no attributes and when motion_type is
    // missing.
    type = 3;
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonItemMotionView, 0, 0);
      if (array != null) {
        try {
          text = array.getText(R.styleable.CommonItemMotionView_motion_name);
          textColor = array.getColor(R.styleable.CommonItemMotionView_motion_name_color, getResources()
              .getColor(R.color._242522));
          type = array.getInt(R.styleable.CommonItemMotionView_motion_type, 3);
          iconResId = array.getResourceId(R.styleable.CommonItemMotionView_motion_icon, 0);
          String txtChoose0 = array.getString(R.styleable.CommonItemMotionView_motion_choose_0);
          String txtChoose1 = array.getString(R.styleable.CommonItemMotionView_motion_choose_1);
          String txtChoose2 = array.getString(R.styleable.CommonItemMotionView_motion_choose_2);
          String txtChoose3 = array.getString(R.styleable.CommonItemMotionView_motion_choose_3);
          // Null labels keep whatever text the layout gives the button.
          if (txtChoose0 != null) button1.setText(txtChoose0);
          if (txtChoose1 != null) button2.setText(txtChoose1);
          if (txtChoose2 != null) button3.setText(txtChoose2);
          if (txtChoose3 != null) button4.setText(txtChoose3);
          // Each colour first gets a resource default, white for selected and black for normal,
          // and the attribute overrides it if present.
          selectedColor = getResources().getColor(R.color.white);
          selectedColor = array.getColor(R.styleable.CommonItemMotionView_motion_selected_color, selectedColor);
          normalColor = getResources().getColor(R.color.black);
          normalColor = array.getColor(R.styleable.CommonItemMotionView_motion_normal_color, normalColor);
          selectedBackground = array.getResourceId(R.styleable.CommonItemMotionView_motion_selected_background, 0);
          normalBackground = array.getResourceId(R.styleable.CommonItemMotionView_motion_normal_background, 0);
        } finally {
          // Recycled in finally so the typed array is returned even if a lookup throws.
          array.recycle();
        }
      }
    }
    // Set before setType, so the first setType copies the same value back and lastType equals the
    // initial type.
    lastType = type;
    nameView.setTextColor(textColor);
    setOnClickListener(this);
    setName(text);
    setIcon(iconResId);

    setType(type);
  }

  public int getLastType() {
    return lastType;
  }

  public String getName() {
    return nameView.getText().toString();
  }

  public int getType() {
    return type;
  }

  @Override
  public void onClick(View v) {
    // Ids other than the four buttons fall through without selecting anything.
    switch (v.getId()){
      case R.id.btn_choose_1:
        selectType(0);
        break;
      case R.id.btn_choose_2:
        selectType(1);
        break;
      case R.id.btn_choose_3:
        selectType(2);
        break;
      case R.id.btn_choose_4:
        selectType(3);
        break;
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @SuppressWarnings("deprecation")
  public void setIcon(@DrawableRes int resId) {
    // The icon is drawn as the background, not the image source; zero gives a transparent
    // background.
    if (resId == 0) {
      iconView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    } else {
      iconView.setBackgroundResource(resId);
    }
  }

  public void setName(@StringRes int resId) {
    nameView.setText(getResources().getString(resId));
  }

  public void setName(@Nullable CharSequence text) {
    nameView.setText(text);
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Applies immediately to all four buttons; the name label keeps its own size.
   */
  public void setTextSize(float textSize) {
    this.textSize = textSize;
    applyTextSize();
  }

  public interface OnItemSelectedListener {
    void onItemSelected(int type);
  }
}
