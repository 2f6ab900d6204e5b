/*
 * Shows the signed-in technician's profile page and lets them change their introduction and
 * whether they take orders. initView binds the layout and click handlers, and initData reads the
 * stored user type to decide how the shop row looks. onResume reloads the profile from
 * Constants.MY_CENTER each time the page returns to view. onClick sends each row either to another
 * screen or to a dialog; the dialogs write the introduction and workType fields, which
 * paramsIntroduction and paramsworkType read when the save requests are built. The companyName and
 * usertype fields carry results between these steps and decide what the shop rows do.
 */
package com.brarania.dzzsjs.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.mine.MineEditDataActivity;
import com.brarania.dzzsjs.activity.mine.MinePerfectShopDataActivity;
import com.brarania.dzzsjs.activity.mine.MineSelectShopActivity;
import com.brarania.dzzsjs.activity.mine.MineSettingActivity;
import com.brarania.dzzsjs.activity.mine.MyProjectActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.MassagistInfo;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.ImageLoaderUtils;
import com.brarania.dzzsjs.utils.PreUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Static, so one loader and one set of display options, built once when the class loads, serve
	 * the avatar and all four album slots.
	 */
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();


	private RelativeLayout rl_edit_mine,rl_mine_myshop,rl_mine_edit_priject,rl_mine_edit_shop,rl_mine_setting,rl_mine_edit_orders;
	private LinearLayout ll_mine_edit_present;
	private ImageView iv_mine_shop_point,iv_mine_perbady,iv_tupian_yi,iv_tupian_er,iv_tupian_san,iv_tupian_si;
	private RelativeLayout rl_zhengti_yi,rl_zhengti_er,rl_zhengti_san,rl_zhengti_si;
	private TextView mine_zuliao,mine_anmo,mine_spa,mine_female_age,mine_male_age,mine_massagist_name,
			mine_massagist_totalorder,mine_massagist_score,mine_massagist_employeenum,mine_massagist_introduction,
			tv_mine_editorders,tv_mine_shop;
	/**
	 * Index of the preselected choice in the accept-orders dialog: 0 for "是" and 1 for "否",
	 * matching the order of the orders array in editOrders.
	 */
	private int checkedItem = 0;
	/**
	 * Recreated on every click in onClick, so editOrders must only run after onClick has set it.
	 */
	private AlertDialog.Builder builder;
	/**
	 * Starts as "1" and is replaced in initData by the stored userType, or by "" when none is
	 * stored; only "2" lets myShop open the shop screen.
	 */
	private String usertype="1";
	private String introduction;
	/**
	 * Sent to the server as workType: "0" after choosing "是" and "1" after choosing "否".
	 */
	private String workType="0";
    /**
     * Empty until a profile response arrives, so until then the edit-shop row opens the shop
     * picker; getMassagistInfo overwrites it on each response.
     */
    private String companyName = "";

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_mine, null);
		rl_edit_mine = (RelativeLayout) view.findViewById(R.id.rl_edit_mine);
		rl_mine_myshop = (RelativeLayout) view.findViewById(R.id.rl_mine_myshop);
		iv_mine_shop_point = (ImageView) view.findViewById(R.id.iv_mine_shop_point);
		rl_mine_edit_priject = (RelativeLayout) view.findViewById(R.id.rl_mine_edit_priject);
		rl_mine_edit_shop = (RelativeLayout) view.findViewById(R.id.rl_mine_edit_shop);
		rl_mine_setting = (RelativeLayout) view.findViewById(R.id.rl_mine_setting);
		rl_mine_edit_orders = (RelativeLayout) view.findViewById(R.id.rl_mine_edit_orders);
		tv_mine_editorders= (TextView) view.findViewById(R.id.tv_mine_editorders);
		ll_mine_edit_present = (LinearLayout) view.findViewById(R.id.ll_mine_edit_present);
		iv_mine_perbady = (ImageView) view.findViewById(R.id.iv_mine_perbady);
		mine_zuliao = (TextView) view.findViewById(R.id.mine_zuliao);
		mine_anmo = (TextView) view.findViewById(R.id.mine_anmo);
		mine_spa = (TextView) view.findViewById(R.id.mine_spa);
		mine_female_age = (TextView)view.findViewById(R.id.mine_female_age);
		mine_male_age = (TextView)view.findViewById(R.id.mine_male_age);
		mine_massagist_name = (TextView) view.findViewById(R.id.mine_massagist_name);
		mine_massagist_totalorder = (TextView) view.findViewById(R.id.mine_massagist_totalorder);
		mine_massagist_score = (TextView) view.findViewById(R.id.mine_massagist_score);
		mine_massagist_employeenum = (TextView) view.findViewById(R.id.mine_massagist_employeenum);
		mine_massagist_introduction = (TextView) view.findViewById(R.id.mine_massagist_introduction);
		tv_mine_shop = (TextView) view.findViewById(R.id.tv_mine_shop);
		iv_tupian_yi = (ImageView) view.findViewById(R.id.iv_tupian_yi);
		iv_tupian_er = (ImageView) view.findViewById(R.id.iv_tupian_er);
		iv_tupian_san = (ImageView) view.findViewById(R.id.iv_tupian_san);
		iv_tupian_si = (ImageView) view.findViewById(R.id.iv_tupian_si);
		rl_zhengti_yi = (RelativeLayout) view.findViewById(R.id.rl_zhengti_yi);
		rl_zhengti_er = (RelativeLayout) view.findViewById(R.id.rl_zhengti_er);
		rl_zhengti_san = (RelativeLayout) view.findViewById(R.id.rl_zhengti_san);
		rl_zhengti_si = (RelativeLayout) view.findViewById(R.id.rl_zhengti_si);

		// Listeners are attached only after every findViewById above, because initListener
		// dereferences the row fields.
		initListener();

		return view;
	}

	@Override
	public void initListener() {
		rl_edit_mine.setOnClickListener(this);
		rl_mine_myshop.setOnClickListener(this);
		rl_mine_edit_priject.setOnClickListener(this);
		rl_mine_edit_shop.setOnClickListener(this);
		rl_mine_setting.setOnClickListener(this);
		rl_mine_edit_orders.setOnClickListener(this);
		ll_mine_edit_present.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh builder per click means each accept-orders dialog starts with no title or choice
		// list left over from an earlier one.
		builder = new AlertDialog.Builder(getActivity());
		switch (v.getId()){
			case R.id.rl_edit_mine:
				startActivity(new Intent(getActivity(), MineEditDataActivity.class));
				break;
			case R.id.ll_mine_edit_present:
				editPersent();
				break;
			case R.id.rl_mine_myshop:
				myShop();
				break;

			case R.id.rl_mine_edit_shop:
                // TextUtils.isEmpty is true for both null and "", so a profile with no company
                // name still reaches the picker; any other value only shows a toast that a shop
                // already exists.
                if(TextUtils.isEmpty(companyName)){
                    startActivity(new Intent(getActivity(), MineSelectShopActivity.class));
                }else{
                    UIUtils.showTestToast("您已经有店了");
                }

				break;
			case R.id.rl_mine_edit_priject:
				Intent in = new Intent(getActivity(), MyProjectActivity.class);
				startActivity(in);
				break;
			case R.id.rl_mine_edit_orders:
				editOrders();
				break;
			case R.id.rl_mine_setting:
				startActivity(new Intent(getActivity(), MineSettingActivity.class));
				break;


			default:
				break;
		}
	}
    //我的店铺
	public void myShop() {
		// Users whose stored type is anything other than "2" get no response from this row; for
		// "2", the screen opens with the extra toShopType set to "myShop".
		if(usertype.equals("2")){
			Intent in=new Intent(getActivity(), MinePerfectShopDataActivity.class);
			in.putExtra("toShopType","myShop");
			startActivity(in);
		}

	}

	//编辑接单
	private void editOrders() {
		builder.setTitle("请选择是否接单");
		final String[] orders={"是","否"};
		// The preselected item follows the label on screen, which getMassagistInfo sets from
		// allowOrder: for example, allowOrder "0" shows "是", which gives checkedItem 0.
		if(tv_mine_editorders.getText().toString().equals("是")){
			checkedItem=0;
		}else {
			checkedItem=1;
		}
		// Picking an item saves at once, with no confirm button: the label, workType and the
		// request are all updated before the dialog closes.
		builder.setSingleChoiceItems(orders, checkedItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tv_mine_editorders.setText(orders[which]);
				if( orders[which].equals("是")){
					workType="0";
				}else {
					workType="1";
				}
				// workType must be assigned before this call, because paramsworkType reads the
				// field when the request is built.
				setWorkType();
				dialog.cancel();
			}
		});
		builder.show();
	}
    //编辑简介
	private void editPersent() {
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
		View alertDialogView=View.inflate(getActivity(), R.layout.mine_dialog_persent, null);
		// Passing zero padding to setView lets the inflated layout fill the dialog frame.
		final AlertDialog dialogPersent = alertDialog.create();
		dialogPersent.setView(alertDialogView,0,0,0,0);
		final EditText dialog_persent= (EditText) alertDialogView.findViewById(R.id.dialog_persent);
		Button btn_mine_queding= (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
		btn_mine_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so input made only of spaces counts as empty; it is
				// rejected with a toast and the dialog stays open.
				introduction=dialog_persent.getText().toString().trim();
				if(introduction.equals("")){
					Toast.makeText(getActivity(),"昵称不能一片空白",Toast.LENGTH_SHORT).show();
				}else {
					// introduction is assigned above because paramsIntroduction reads it. The label is
					// updated at once, without waiting for the response.
					setMassagistIntroduction();
					mine_massagist_introduction.setText(introduction);
					dialogPersent.dismiss();
				}

			}
		});
		Button btn_mine_quxiao= (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
		btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPersent.dismiss();
			}
		});
		// The keyboard is requested only once the dialog is shown, so the EditText is already
		// attached to a window when showSoftInput runs.
		dialogPersent.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(dialog_persent, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		dialogPersent.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the edit, project or shop screens refreshes the
		// profile shown here.
		getMassagistInfo();
	}

	@Override
	public void initData() {
		// Reads the saved user type, which defaults to "" when none is stored; the shop row's
		// point icon is shown only for "2".
		usertype = PreUtils.getString(getActivity(),"userType","");
		if(usertype.equals("2")){
			iv_mine_shop_point.setVisibility(View.VISIBLE);
		}else {
			// A non-"2" user gets no background on the shop row.
			rl_mine_myshop.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	//个人信息
	public void getMassagistInfo() {
		// Only a response listener is passed, so nothing here reacts to a failed request.
		RequestManager.request(Constants.MY_CENTER,
				MassagistInfo.class,
				new RequestManager.OnResponseListener<MassagistInfo>() {
					@Override
					public void onResponse(MassagistInfo massagistInfo) {
                        // Stored for the edit-shop check in onClick before any view is touched.
                        companyName = massagistInfo.getCompanyName();
						//个人头像
						imageLoader.displayImage(massagistInfo.getPhoto(),iv_mine_perbady,displayImageOptions,new AnimateFirstDisplayListener());
						//个人相册
						List<MassagistInfo.PhotoListEntity> photoList = massagistInfo.getPhotoList();
						// Each photo is routed by photoNo. The values "1", "2" and "3" go to their
						// own slots, and any other value goes to the fourth, so two photos with
						// other numbers both target the fourth view.
						for (MassagistInfo.PhotoListEntity photo : photoList) {
							if (photo.getPhotoNo().equals("1")){
								imageLoader.displayImage(photo.getUrl(),iv_tupian_yi,displayImageOptions,new AnimateFirstDisplayListener());
								// Slots are only ever made VISIBLE here and never hidden, so a
								// slot shown after an earlier response stays visible after later
								// ones.
								rl_zhengti_yi.setVisibility(View.VISIBLE);
							}else if(photo.getPhotoNo().equals("2")){
								imageLoader.displayImage(photo.getUrl(),iv_tupian_er,displayImageOptions,new AnimateFirstDisplayListener());
								rl_zhengti_er.setVisibility(View.VISIBLE);
							}else if(photo.getPhotoNo().equals("3")){
								imageLoader.displayImage(photo.getUrl(),iv_tupian_san,displayImageOptions,new AnimateFirstDisplayListener());
								rl_zhengti_san.setVisibility(View.VISIBLE);
							}else {
								imageLoader.displayImage(photo.getUrl(),iv_tupian_si,displayImageOptions,new AnimateFirstDisplayListener());
								rl_zhengti_si.setVisibility(View.VISIBLE);
							}
						}
						//昵称
						mine_massagist_name.setText(massagistInfo.getNickName());

						//技师标签
						List<MassagistInfo.TagListEntity> tagList = massagistInfo.getTagList();
						// The tags "足疗" and "按摩" reveal their own labels, and every other tag
						// content reveals the spa label; like the photo slots, labels are never
						// hidden again.
						for (MassagistInfo.TagListEntity tag : tagList) {
							if (tag.getContent().equals("足疗")){
								mine_zuliao.setVisibility(View.VISIBLE);
							}else if(tag.getContent().equals("按摩")){
								mine_anmo.setVisibility(View.VISIBLE);
							}else {
								mine_spa.setVisibility(View.VISIBLE);
							}

						}
						// sex "0" shows the age in the female label and any other value shows it
						// in the male label; each response makes only one of the two visible.
						if(massagistInfo.getSex().equals("0")){
							mine_female_age.setVisibility(View.VISIBLE);
							mine_female_age.setText(massagistInfo.getAge());
						}else {
							mine_male_age.setVisibility(View.VISIBLE);
							mine_male_age.setText(massagistInfo.getAge());
						}
						mine_massagist_totalorder.setText(massagistInfo.getTotalOrder());
						mine_massagist_score.setText(massagistInfo.getScore());
						mine_massagist_employeenum.setText(massagistInfo.getEmployeeNum());
						mine_massagist_introduction.setText(massagistInfo.getIntroduction());
						tv_mine_shop.setText(massagistInfo.getCompanyName());
                        //是否接单
						if(massagistInfo.getAllowOrder().equals("0")){
							tv_mine_editorders.setText("是");
						}else {
							tv_mine_editorders.setText("否");
						}
					}
				});
	}

	//修改个人简介
	public void setMassagistIntroduction() {
		// paramsIntroduction runs here, so the request sends whatever introduction held when the
		// confirm button was tapped.
		RequestManager.request(Constants.SAVE_MY_INTRO, BaseInfo.class, paramsIntroduction(),
				new RequestManager.OnResponseListener<BaseInfo>() {
					@Override
					public void onResponse(BaseInfo baseInfo) {
						// Only success is handled; the caller has already changed the label,
						// whatever the outcome.
						UIUtils.showTestToast("修改成功");
					}
				});

	}
    //是否接单
	public void setWorkType() {
		// Posts only the workType key; the dialog has already switched the label before this
		// request.
		RequestManager.request(Constants.EDIT_MY_INFO,
				BaseInfo.class, paramsworkType(),
				new RequestManager.OnResponseListener<BaseInfo>() {
					@Override
					public void onResponse(BaseInfo baseInfo) {
						UIUtils.showTestToast("修改成功");
					}
				});

	}

	/**
	 * Wraps the current introduction field in a one-entry map under the key "introduction".
	 */
	public Map<String, String> paramsIntroduction() {
		Map<String,String> params = new HashMap<>();
		params.put("introduction",introduction);
		return params;
	}

	/**
	 * One-entry map holding the current workType under the key "workType", read at call time.
	 */
	public Map<String, String> paramsworkType() {
		Map<String,String> params = new HashMap<>();
		params.put("workType",workType);
		return params;
	}
}
