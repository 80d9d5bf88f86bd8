/*
 * Shows one product in three tabs (info, description, comments) and offers add-to-cart and
 * buy-now. The product is fetched once, using the url and post_param extras, and
 * ProductDetailCallback stores the JSON and builds styleDialog when the product has styles. The
 * cart and buy buttons either open styleDialog, which reports back through the SpecSelectListener
 * methods, or, when there are no styles, act directly on a model with quantity 1. Add-to-cart
 * first plays a fly-to-cart animation and its end listener posts the request; buy-now posts at
 * once with buynow true and CheckoutCallback handles the reply.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.ProductExpandModel;
import com.sytevio.commune.model.StylesModel;
import com.sytevio.commune.net.RequestManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductActivity extends SwipeBackActivity implements View.OnClickListener, SpecSelectListener {

	private View tab1View;
	private View tab2View;
	private View tab3View;

	private String url;
	/**
	 * Post parameter from the launching intent, sent with the detail, add-to-cart and buy-now
	 * requests.
	 */
	String postParam;
	ProductInfoFragment infoFragment;
	private ProductDetailFragment descFragment;
	private ProductCommentFragment commentFragment;

	private Button cartCountView;
	private Animation cartAnim;
	ImageView cartAnimIcon;

	/**
	 * Null until the detail reply lists at least one style; while null, the buttons skip the spec
	 * choice and use quantity 1.
	 */
	ProductSpecDialog styleDialog;

	/**
	 * Null until the detail request succeeds; the description and comment tabs read their urls
	 * from it.
	 */
	JSONObject productJson;

	List<StylesModel> styles;

	/**
	 * Used by both add-to-cart and buy-now; the buynow parameter tells the two apart.
	 */
	String addCartUrl = "v3/shoppingcart/add.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_product);

		url = getIntent().getStringExtra("url");
		postParam = getIntent().getStringExtra("post_param");

		initViews();
	}

	private void initViews(){
		findViewById(R.id.mall_car).setOnClickListener(this);
		findViewById(R.id.but_back).setOnClickListener(this);

		findViewById(R.id.add_car).setOnClickListener(this);
		findViewById(R.id.add_buy).setOnClickListener(this);
		findViewById(R.id.snapup).setOnClickListener(this);
		findViewById(R.id.call_phone).setOnClickListener(this);

		cartCountView = (Button) findViewById(R.id.mall_car_count);
		cartAnimIcon = (ImageView) findViewById(R.id.cart_anim_icon);

		tab1View = findViewById(R.id.tab1);
		tab1View.setOnClickListener(this);
		tab2View = findViewById(R.id.tab2);
		tab2View.setOnClickListener(this);
		tab3View = findViewById(R.id.tab3);
		tab3View.setOnClickListener(this);

		infoFragment = new ProductInfoFragment();
		descFragment = new ProductDetailFragment();
		commentFragment = new ProductCommentFragment();

		// Runs before loadProductDetail, so the info fragment is already added when the detail
		// reply is bound into it.
		switchTab(1);

		loadProductDetail();

		//动画加载
		cartAnim = AnimationUtils.loadAnimation(this,R.anim.cart_anim);
	}

    /**
     * Zero hides the badge with INVISIBLE, which keeps its layout space; a count of 3 shows "3".
     */
    void updateCartCount(int num){
        if (num != 0) {
            cartCountView.setText(String.valueOf(num));
            cartCountView.setVisibility(View.VISIBLE);
        } else {
            cartCountView.setVisibility(View.INVISIBLE);
        }
    }

	private void loadProductDetail() {
		HashMap<String,Object> params = new HashMap<String, Object>();
		RequestManager.getInstance().requestWithPostParam(url,postParam,params,new ProductDetailCallback(this));
	}

	/**
	 * The chosen tab's view is disabled so it reads as selected and cannot be pressed again, and
	 * the other two are re-enabled. Each fragment is added on its first visit and only shown or
	 * hidden after that, so its state survives switching. An index outside 1 to 3 only re-enables
	 * all tabs and commits nothing.
	 */
	private void switchTab(int index) {
		tab1View.setEnabled(true);
		tab2View.setEnabled(true);
		tab3View.setEnabled(true);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (index) {
		case 1:
			tab1View.setEnabled(false);
			if(!infoFragment.isAdded()){
				ft.add(R.id.content, infoFragment).hide(descFragment).hide(commentFragment).commitAllowingStateLoss();
			}else{
				ft.show(infoFragment).hide(descFragment).hide(commentFragment).commitAllowingStateLoss();
			}
			break;
		case 2:
			tab2View.setEnabled(false);
			if(!descFragment.isAdded()){
				// Arguments are set only before the first add, so opening this tab before
				// productJson arrives gives the fragment an empty url that later switches do not
				// update.
				setDescArguments();
				ft.add(R.id.content, descFragment).hide(infoFragment).hide(commentFragment).commitAllowingStateLoss();
			}else{
				ft.show(descFragment).hide(infoFragment).hide(commentFragment).commitAllowingStateLoss();
			}
			break;
		case 3:
			tab3View.setEnabled(false);
			if(!commentFragment.isAdded()){
				setCommentArguments();
				ft.add(R.id.content, commentFragment).hide(infoFragment).hide(descFragment).commitAllowingStateLoss();
			}else{
				ft.show(commentFragment).hide(infoFragment).hide(descFragment).commitAllowingStateLoss();
			}
			break;
		}
	}

	/**
	 * Returns whether productJson was present. The url stays empty when productJson is null or has
	 * no desc_url, because the JSONException is only logged. The callers here ignore the return
	 * value.
	 */
	private boolean setDescArguments(){
		boolean ret = false;
		String url = "";
		if(productJson!=null){
			ret = true;
			try {
				url =productJson.getString("desc_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Bundle extras = new Bundle();
		extras.putString("url", url);
		descFragment.setArguments(extras);
		return ret;
	}

	/**
	 * Same rule as setDescArguments, reading comment_url for the comment fragment.
	 */
	private boolean setCommentArguments(){
		boolean ret = false;
		String url = "";
		if(productJson!=null){
			ret = true;
			try {
				url = productJson.getString("comment_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Bundle extras = new Bundle();
		extras.putString("url", url);
		commentFragment.setArguments(extras);
		return ret;
	}

	//启动购物车动画，开启动画见类AnimationListener
	private void startCartAnimation(){
		// The icon is made visible for the run, and ProductAnimationListener hides it again when
		// the animation ends.
		cartAnimIcon.setVisibility(View.VISIBLE);
		cartAnimIcon.startAnimation(cartAnim);
	}

	/**
	 * A new listener is set on the shared animation on each call, so the request that follows uses
	 * the model from the latest add.
	 */
	@Override
	public void onAddToCart(ProductExpandModel model) {
        //添加动画到购物车
        cartAnim.setAnimationListener(new ProductAnimationListener(this,model));
        startCartAnimation();
	}

	/**
	 * Posts straight to the cart endpoint with buynow true and no animation.
	 */
	@Override
	public void onBuyNow(ProductExpandModel model) {
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("product_attr", model.getString());
		params.put("product_num", model.getNumber());
		params.put("buynow", true);
		RequestManager.getInstance().requestWithPostParam(addCartUrl,postParam,params,new CheckoutCallback(this));
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_back:
                scrollToFinish();
                break;
            case R.id.tab1:
                switchTab(1);
                break;
            case R.id.tab2:
                switchTab(2);
                break;
            case R.id.tab3:
                switchTab(3);
                break;
            case R.id.call_phone:
                // FLAG_ACTIVITY_NEW_TASK starts the dialer in a task of its own.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.phone_number)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.add_car:
                // setAddToCart(true) is used for the cart and false for both buy flows.
                if(styleDialog!=null){
                    styleDialog.setAddToCart(true);
                    styleDialog.show();
                }else{
                    ProductExpandModel model = new ProductExpandModel();
                    model.setNumber(1);
                    onAddToCart(model);
                }
                break;
            case R.id.add_buy:
                // add_buy and snapup follow the same buy-now path.
                if(styleDialog!=null){
                    styleDialog.setAddToCart(false);
                    styleDialog.show();
                }else{
                    ProductExpandModel model = new ProductExpandModel();
                    model.setNumber(1);
                    onBuyNow(model);
                }
                break;
            case R.id.snapup:
                if(styleDialog!=null){
                    styleDialog.setAddToCart(false);
                    styleDialog.show();
                }else{
                    ProductExpandModel model = new ProductExpandModel();
                    model.setNumber(1);
                    onBuyNow(model);
                }
                break;
            case R.id.mall_car: {
                startActivity(new Intent(this, BuyCarActivity.class));
                break;
            }
        }
    }

	@Override
	protected void onResume() {
		// The count is re-read on every resume, so cart changes made in other screens show on
		// return.
		updateCartCount(GlobalApplication.getInstance().getCartCount());
		super.onResume();
	}
}
