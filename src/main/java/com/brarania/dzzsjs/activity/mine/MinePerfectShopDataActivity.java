/*
 * Lets a merchant fill in and submit a shop profile: name, opening hours, phone, city, address
 * with coordinates, an introduction and up to four photos. Dialogs, a time popup and two child
 * activities (request codes 9 and 11) write their results into TextViews. commit reads those
 * TextViews back, checks them, and posts them to the create or edit endpoint chosen by the
 * "toShopType" extra. Photos come from the gallery, or from the camera followed by a crop, through
 * one shared file at photoUri; onActivityResult shows each in the first hidden slot and uploads it
 * as Base64, keeping the returned id per slot so that slot's delete button can remove it. When the
 * stored companyCount preference is "1", initData loads the existing shop into the same TextViews
 * and slots.
 */
package com.brarania.dzzsjs.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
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
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.CompanyInfo;
import com.brarania.dzzsjs.bean.PhotoUploadInfo;
import com.brarania.dzzsjs.bean.ShopDataInfo;
import com.brarania.dzzsjs.custom.datePicker.TimePopupWindow;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.BitmapBase64ToString;
import com.brarania.dzzsjs.utils.ImageLoaderUtils;
import com.brarania.dzzsjs.utils.PreUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePerfectShopDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by all instances of this screen; initData uses the loader and these options to fetch
     * already stored shop photos into the four slots.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();

    private ImageView iv_tupian_yi;
    private ImageView iv_tupian_er;
    private ImageView iv_tupian_san;
    private ImageView iv_tupian_si;
    private ImageView iv_shanchu_yi;
    private ImageView iv_shanchu_er;
    private ImageView iv_shanchu_san;
    private ImageView iv_shanchu_si;
    private RelativeLayout rl_zhengti_yi;
    private RelativeLayout rl_zhengti_er;
    private RelativeLayout rl_zhengti_san;
    private RelativeLayout rl_zhengti_si;
    private RelativeLayout rl_mine_upload;           //上传头像
    private RelativeLayout rl_mine_perfectshop_name;     //店名
    private RelativeLayout rl_mine_perfectshop_time;     //营业时间
    private RelativeLayout rl_mine_perfectshop_call;     //电话
    private RelativeLayout rl_mine_perfectshop_city;     //城市
    private RelativeLayout rl_mine_perfectshop_address;  //地址

    private LinearLayout mine_edit_shop_synopsis;       //简介
    private TextView tv_mine_edit_shop_present;         //简介显示text
    private PercentRelativeLayout pl_mine_perfectshop_commit;//提交按钮

    private TextView tv_mine_perfectdata_name;
    private TextView tv_mine_perfectdata_starttime;
    private TextView tv_mine_perfectdata_endtime;
    private TextView tv_mine_perfectdata_call;
    private TextView tv_mine_perfectdata_city;
    private TextView tv_mine_perfectdata_address;

    private AlertDialog.Builder builder;
    private AlertDialog.Builder alertDialog;
    private View alertDialogView;
    private Button btn_mine_queding;
    private Button btn_mine_quxiao;

    /**
     * File Uri of upload/upload.png, set by doHandlerPhoto before any picker or camera starts; the
     * camera, the crop step and onActivityResult all read or write this one file.
     */
    private Uri photoUri;
    /**
     * Written by onClick just before delectImage, which copies it at once, so a later delete click
     * cannot change which slot an earlier request hides.
     */
    private RelativeLayout layout;

    //用于展示商户资料的属性值
    private String name = "";       //商家名称
    private String startTime = "";  //开始营业时间
    private String endTime = "";    // 结束营业时间
    private String call = "";       //电话
    private String city = "";       //所在城市
    private String address = " ";   //详细地址
    private String present = "";    //商家简介
    /**
     * Filled only by the address picker result (request code 11) and sent by paramsaddShop; they
     * stay 0.0 unless an address is picked in this screen, even when initData has loaded an
     * existing shop.
     */
    private double longtitude;
    private double latitude;

    /**
     * Request codes for startActivityForResult: 0 serves both the gallery pick and the crop that
     * follows a camera shot, 1 the raw camera shot; city and address use the literals 9 and 11.
     */
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM_LOCALPHOTO = 0;
    private final int CITY_OK = 3;

    /**
     * Holds the Base64 text of the latest photo sent to the upload endpoint and is overwritten on
     * each upload.
     */
    String imgToString = "";
    /**
     * These hold image ids from getcompanyeditinfo, or from the upload's answer for photos
     * uploaded in this screen, used by delectImage.
     */
    private String imageIdYi = "";
    private String imageIdEr = "";
    private String imageIdSan = "";
    private String imageIdSi = "";

    /**
     * The view lookups must come before initlistener, which dereferences the fields found here.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_perfectshopdata);

        rl_mine_upload = (RelativeLayout) findViewById(R.id.rl_mine_upload);
        rl_zhengti_yi = (RelativeLayout) findViewById(R.id.rl_zhengti_yi);
        rl_zhengti_er = (RelativeLayout) findViewById(R.id.rl_zhengti_er);
        rl_zhengti_san = (RelativeLayout) findViewById(R.id.rl_zhengti_san);
        rl_zhengti_si = (RelativeLayout) findViewById(R.id.rl_zhengti_si);
        rl_mine_perfectshop_name = (RelativeLayout) findViewById(R.id.rl_mine_perfectshop_name);
        rl_mine_perfectshop_time = (RelativeLayout) findViewById(R.id.rl_mine_perfectshop_time);
        rl_mine_perfectshop_call = (RelativeLayout) findViewById(R.id.rl_mine_perfectshop_call);
        rl_mine_perfectshop_city = (RelativeLayout) findViewById(R.id.rl_mine_perfectshop_city);
        rl_mine_perfectshop_address = (RelativeLayout) findViewById(R.id.rl_mine_perfectshop_address);

        mine_edit_shop_synopsis = (LinearLayout) findViewById(R.id.mine_edit_shop_synopsis);
        pl_mine_perfectshop_commit = (PercentRelativeLayout) findViewById(R.id.pl_mine_perfectshop_commit);

        tv_mine_edit_shop_present = (TextView) findViewById(R.id.tv_mine_perfectdata_present);
        tv_mine_perfectdata_name = (TextView) findViewById(R.id.tv_mine_perfectdata_name);
        tv_mine_perfectdata_starttime = (TextView) findViewById(R.id.tv_mine_perfectdata_starttime);
        tv_mine_perfectdata_endtime = (TextView) findViewById(R.id.tv_mine_perfectdata_endtime);
        tv_mine_perfectdata_call = (TextView) findViewById(R.id.tv_mine_perfectdata_call);
        tv_mine_perfectdata_city = (TextView) findViewById(R.id.tv_mine_perfectdata_city);
        tv_mine_perfectdata_address = (TextView) findViewById(R.id.tv_mine_perfectdata_address);

        iv_tupian_yi = (ImageView) findViewById(R.id.iv_tupian_yi);
        iv_tupian_er = (ImageView) findViewById(R.id.iv_tupian_er);
        iv_tupian_san = (ImageView) findViewById(R.id.iv_tupian_san);
        iv_tupian_si = (ImageView) findViewById(R.id.iv_tupian_si);

        iv_shanchu_yi = (ImageView) findViewById(R.id.iv_shanchu_yi);
        iv_shanchu_er = (ImageView) findViewById(R.id.iv_shanchu_er);
        iv_shanchu_san = (ImageView) findViewById(R.id.iv_shanchu_san);
        iv_shanchu_si = (ImageView) findViewById(R.id.iv_shanchu_si);

        initlistener();
    }

    /**
     * Every listener is this activity, so onClick dispatches on the view id; in the photo slots
     * only the delete buttons get listeners, not the photos themselves.
     */
    public void initlistener() {
        rl_mine_perfectshop_name.setOnClickListener(this);
        rl_mine_perfectshop_time.setOnClickListener(this);
        rl_mine_perfectshop_call.setOnClickListener(this);
        rl_mine_perfectshop_city.setOnClickListener(this);
        rl_mine_perfectshop_address.setOnClickListener(this);
        pl_mine_perfectshop_commit.setOnClickListener(this);
        mine_edit_shop_synopsis.setOnClickListener(this);
        rl_mine_upload.setOnClickListener(this);

        iv_shanchu_yi.setOnClickListener(this);
        iv_shanchu_er.setOnClickListener(this);
        iv_shanchu_san.setOnClickListener(this);
        iv_shanchu_si.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Fresh builders on each click; the name, phone and introduction dialogs are created from
        // alertDialog, while editHead replaces builder with its own.
        alertDialog = new AlertDialog.Builder(MinePerfectShopDataActivity.this);
        builder = new AlertDialog.Builder(MinePerfectShopDataActivity.this);
        switch (v.getId()) {
            case R.id.iv_shanchu_yi:
                // layout must be set before delectImage runs, because delectImage captures it as
                // the slot to hide when the server answers.
                layout = rl_zhengti_yi;
                delectImage(imageIdYi);
                break;
            case R.id.iv_shanchu_er:
                layout = rl_zhengti_er;
                delectImage(imageIdEr);
                break;
            case R.id.iv_shanchu_san:
                layout = rl_zhengti_san;
                delectImage(imageIdSan);
                break;
            case R.id.iv_shanchu_si:
                layout = rl_zhengti_si;
                delectImage(imageIdSi);
                break;
            case R.id.rl_mine_upload:
                editHead();
                break;

            case R.id.rl_mine_perfectshop_name:
                editShopName();
                break;

            case R.id.rl_mine_perfectshop_time:
                editShopTime(v);
                break;

            case R.id.rl_mine_perfectshop_call:
                editShopCall();
                break;

            case R.id.rl_mine_perfectshop_city:
                editShopCity();
                break;

            case R.id.rl_mine_perfectshop_address:
                editShopAddress();
                break;

            case R.id.mine_edit_shop_synopsis:
                editShopPersent();
                break;

            case R.id.pl_mine_perfectshop_commit:
                commit();
                break;
        }
    }

    //删除图片
    public void delectImage(String imageId) {
        // onClick sets `layout` to the slot of the delete button pressed; each answer hides its own.
        final RelativeLayout slot = layout;
        Map<String, String> paramsDelectImage = new HashMap<>();
        paramsDelectImage.put("imageId", imageId);

        // The slot is hidden only when the request answers, and the returned BaseInfo is not read;
        // once GONE, the slot becomes the first candidate for the next picked photo in
        // onActivityResult.
        RequestManager.request(Constants.DEL_SHOP_PHOTO, BaseInfo.class, paramsDelectImage, new RequestManager.OnResponseListener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo baseInfo) {
                hideLayout(slot);
                UIUtils.showTestToast("删除成功");
            }
        });
    }

    /**
     * GONE rather than INVISIBLE matters: onActivityResult picks the slot for a new photo by
     * testing for GONE, so this frees the slot for reuse.
     */
    public void hideLayout(RelativeLayout mRelativeLayout) {
        mRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * 设置用户头像
     */
    private void editHead() {
        // Offers two labelled choices; the tapped label is compared with the camera text, and any
        // other choice, here only the gallery, goes to doHandlerPhoto with PIC_FROM_LOCALPHOTO.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("选择上传方式");
        final String[] arr ={"相机拍照", "本地相册"};

        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(arr[which].equals("相机拍照")) {
                    doHandlerPhoto(PIC_FROM_CAMERA);
                }else{
                    doHandlerPhoto(PIC_FROM_LOCALPHOTO);
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 设置店名
     */
    private void editShopName() {
        // The entered name only goes into the TextView; the name field and the server are updated
        // later, when commit reads the TextView back. setView with zero spacing places the
        // inflated layout with no padding inside the dialog.
        alertDialogView = View.inflate(this, R.layout.mine_dialog_shopname, null);
        final AlertDialog dialogShopName = alertDialog.create();
        dialogShopName.setView(alertDialogView, 0, 0, 0, 0);

        final EditText dialog_name = (EditText) alertDialogView.findViewById(R.id.dialog_shopname);
        Button btn_mine_queding = (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
        btn_mine_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so a name of only spaces counts as empty, raises a
                // toast and leaves the dialog open.
                String strName = dialog_name.getText().toString().trim();
                if (strName.equals("")) {
                    Toast.makeText(getApplicationContext(), "店名不能一片空白", Toast.LENGTH_SHORT).show();
                } else {
                    tv_mine_perfectdata_name.setText(strName);
                    dialogShopName.dismiss();
                }

            }
        });
        btn_mine_quxiao = (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
        btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShopName.dismiss();
            }
        });

        // The keyboard is requested only once the dialog is showing, so the EditText is attached
        // to a window.
        dialogShopName.setOnShowListener(new AlertDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_name, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialogShopName.show();
    }

    /**
     * 设置营业时间
     */
    TimePopupWindow mDatePop = null;

    /**
     * The popup is built once on first use and then reused, so its select listener is attached
     * only once; each selection writes times[0] to the start text and times[1] to the end text.
     */
    private void editShopTime(View v) {
        if (mDatePop == null) {
            mDatePop = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
            mDatePop.setCyclic(true);
            mDatePop.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(String[] times) {
                    tv_mine_perfectdata_starttime.setText(times[0]);
                    tv_mine_perfectdata_endtime.setText(times[1]);
                }
            });
        }
        if (!mDatePop.isShowing()) {
            String starTime = tv_mine_perfectdata_starttime.getText().toString().trim();
            String endTime = tv_mine_perfectdata_endtime.getText().toString().trim();
            if (TextUtils.isEmpty(starTime) || TextUtils.isEmpty(endTime)) {
                // When either time text is empty, the fixed values 8, 15, 16 and 17 go into the
                // four positions that otherwise take the parsed parts of the two times.
                mDatePop.showAtLocation(v, Gravity.BOTTOM, 8, 15, 16, 17);
            } else {
                // Both texts must have the form a:b with integer parts; for example "09:30" and
                // "18:00" split into 9, 30, 18 and 0. A text without a colon, or with a part that
                // is not a number, throws here before the popup opens.
                String[] starArray = starTime.split(":");
                String[] endArray = endTime.split(":");
                mDatePop.showAtLocation(v, Gravity.BOTTOM, Integer.parseInt(starArray[0]),
                        Integer.parseInt(starArray[1]), Integer.parseInt(endArray[0]),
                        Integer.parseInt(endArray[1]));
            }
        }
    }

    /**
     * 设置联系电话
     */
    private void editShopCall() {
        // Same flow as the name dialog: a trimmed, non-empty phone text goes only into the
        // TextView, and only emptiness is checked.
        alertDialogView = View.inflate(this, R.layout.mine_dialog_call, null);
        final AlertDialog dialogCall = alertDialog.create();
        dialogCall.setView(alertDialogView, 0, 0, 0, 0);
        final EditText dialog_call = (EditText) alertDialogView.findViewById(R.id.dialog_call);
        btn_mine_queding = (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
        btn_mine_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCall = dialog_call.getText().toString().trim();
                if (strCall.equals("")) {
                    Toast.makeText(getApplicationContext(), "电话不能一片空白", Toast.LENGTH_SHORT).show();
                } else {
                    tv_mine_perfectdata_call.setText(strCall);
                    dialogCall.dismiss();
                }

            }
        });
        btn_mine_quxiao = (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
        btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCall.dismiss();
            }
        });

        dialogCall.setOnShowListener(new AlertDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_call, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialogCall.show();
    }

    /**
     * 设置商家所在城市
     */
    private void editShopCity() {
        // Request code 9 is matched in onActivityResult, which reads the "cityName" extra into the
        // city text.
        Intent inCity = new Intent(getRunActivity(), MineSelectCityActivity.class);
        startActivityForResult(inCity, 9);
    }

    /**
     * 设置商家地址
     */
    private void editShopAddress() {
        // Request code 11 is matched in onActivityResult, which takes "address", "LONG" and "LAT"
        // from the result; this is the only path that sets the coordinates sent on commit.
        Intent intent = new Intent(this, ChangePositionActivity.class);
        startActivityForResult(intent, 11);
    }

    /**
     * 设置商家简介
     */
    private void editShopPersent() {
        // Same validation as the name dialog: the introduction is trimmed and must be non-empty
        // before it is shown and the dialog closes.
        View alertDialogView = View.inflate(getApplicationContext(), R.layout.mine_dialog_persent, null);
        final AlertDialog dialogPersent = alertDialog.create();
        dialogPersent.setView(alertDialogView, 0, 0, 0, 0);
        final EditText dialog_persent = (EditText) alertDialogView.findViewById(R.id.dialog_persent);
        Button btn_mine_queding = (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
        btn_mine_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strPresent = dialog_persent.getText().toString().trim();
                if (strPresent.equals("")) {
                    Toast.makeText(getApplicationContext(), "简介不能一片空白", Toast.LENGTH_SHORT).show();
                } else {
                    tv_mine_edit_shop_present.setText(strPresent);
                    dialogPersent.dismiss();
                }

            }
        });
        Button btn_mine_quxiao = (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
        btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPersent.dismiss();
            }
        });

        dialogPersent.setOnShowListener(new AlertDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getRunActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_persent, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialogPersent.show();
    }

    /**
     * 提交商家资料
     */
    private void commit() {
        // The TextViews are the only source of what gets sent. These reads copy them into the
        // fields that paramsaddShop uses, so paramsaddShop must run after them.
        name = tv_mine_perfectdata_name.getText().toString().trim();
        startTime = tv_mine_perfectdata_starttime.getText().toString().trim();
        endTime = tv_mine_perfectdata_endtime.getText().toString().trim();
        call = tv_mine_perfectdata_call.getText().toString().trim();
        city = tv_mine_perfectdata_city.getText().toString().trim();
        address = tv_mine_perfectdata_address.getText().toString().trim();
        present = tv_mine_edit_shop_present.getText().toString().trim();
        //不为空情况下
        if (!(TextUtils.isEmpty(name) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || TextUtils.isEmpty(call)
                || TextUtils.isEmpty(city) || TextUtils.isEmpty(address) || TextUtils.isEmpty(present))) {
            // All seven values must be non-empty after trimming. Identical start and end texts are
            // rejected, for example "09:00" to "09:00"; the times are compared only as text, with
            // no check on their order.
            if (startTime.equals(endTime)) {
                UIUtils.showTestToast("请选择正确的营业时间");
            } else {
                // The default endpoint creates a shop, and a "toShopType" extra equal to "myShop"
                // switches to the edit endpoint. The launching Intent must carry this extra,
                // because equals is called on its value.
                String url = Constants.ADD_SHOP;
                if (getIntent().getStringExtra("toShopType").equals("myShop")) {
                    url = Constants.EDIT_SHOP_INFO; // 修改数据接口
                }
                RequestManager.request(url, CompanyInfo.class, paramsaddShop(), new RequestManager.OnResponseListener<CompanyInfo>() {
                    @Override
                    public void onResponse(CompanyInfo companyInfo) {
                        UIUtils.showTestToast("创建成功");
                        // Storing companyCount feeds initData, which loads the shop only when this
                        // preference is "1".
                        if (companyInfo.getcompanyCount() != null) {
                            //创建成功后更新数据
                            PreUtils.putString(getRunActivity(), "companyCount", companyInfo.getcompanyCount());
                        }
                        // After a successful answer the screen goes to MainActivity with addType
                        // "addToMain".
                        Intent in = new Intent(getRunActivity(), MainActivity.class);
                        in.putExtra("addType", "addToMain");
                        startActivity(in);
                    }
                });
            }
        } else {
            UIUtils.showTestToast("资料不得为空");
        }
    }

    /**
     * 填完表格提交上传
     */
    public Map<String, String> paramsaddShop() {
        // Coordinates become text by string concatenation, so 116.4 gives "116.4" and the unset
        // default gives "0.0"; every other value is a trimmed text read in commit.
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyName", name);
        params.put("phone", call);
        params.put("address", address);
        params.put("cityName", city);
        params.put("introduction", present);
        params.put("workStartTime", startTime);
        params.put("workEndTime", endTime);
        params.put("longitude", longtitude + "");
        params.put("latitude", latitude + "");
        return params;
    }



    /*******************************Pic*************************************************************/

    /**
     * personal picture
     */

    private void doHandlerPhoto(int type) {
        try {
            // Every pick or shot reuses the single file upload/upload.png on external storage,
            // overwriting the previous image. On a failure no activity is started and the user
            // is told.
            File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
            if (!pictureFileDir.exists()) {
                pictureFileDir.mkdirs();
            }
            File picFile = new File(pictureFileDir, "upload.png");
            if (!picFile.exists()) {
                picFile.createNewFile();
            }
            // photoUri must be set before either intent starts, because setIntentParams, the
            // camera extra and onActivityResult all use it.
            photoUri = Uri.fromFile(picFile);
            // Any type other than PIC_FROM_LOCALPHOTO opens the camera.
            if (type == PIC_FROM_LOCALPHOTO) {
                Intent intent = getCropImageIntent();
                startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, PIC_FROM_CAMERA);
            }
        } catch (Exception e) {
            Log.i("HandlerPicError", "处理图片出现错误");
            UIUtils.showToast("处理图片出现错误");
        }
    }

    /**
     * Opens a content picker for images that carries the crop extras; the picker may crop into
     * photoUri or return the chosen image's Uri as data, and onActivityResult accepts either.
     */
    public Intent getCropImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        setIntentParams(intent);
        return intent;
    }



    /**
     * 相机拍照，返回Data为空
     */
    private void cropImageUriByTakePhoto() {
        // Crops the camera's output in place: photoUri is both the input data and, through
        // setIntentParams, the output file. If no app handles this action, startActivityForResult
        // throws ActivityNotFoundException, which the catch in onActivityResult prints.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        setIntentParams(intent);
        startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
    }

    /**
     * Asks for a square crop scaled to 600 by 600 pixels and written as PNG into photoUri rather
     * than returned in the result Intent; the app that handles the request decides whether these
     * extras are followed.
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);   // 宽
        intent.putExtra("outputY", 600); // 高
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // Both the gallery pick and the crop after a camera shot end here, unless cancelled. The
            // image is read from photoUri, the file named in EXTRA_OUTPUT, because the crop extras
            // ask for return-data false; a picker that ignores them hands the picture back as data.
            case PIC_FROM_LOCALPHOTO:
                try {
                    // A cancelled result, or a null photoUri, leaves every slot unchanged and
                    // uploads nothing.
                    if (resultCode == RESULT_OK && photoUri != null) {
                        Bitmap bitmap = decodeUriAsBitmap(data != null && data.getData() != null ? data.getData() : photoUri);
                        // Fills the first hidden slot in order one to four. When all four are
                        // already visible nothing is uploaded.
                        final RelativeLayout slot;
                        if(rl_zhengti_yi.getVisibility() == View.GONE){
                            iv_tupian_yi.setImageBitmap(bitmap);
                            rl_zhengti_yi.setVisibility(View.VISIBLE);
                            slot = rl_zhengti_yi;
                        } else if(rl_zhengti_er.getVisibility() == View.GONE){
                            iv_tupian_er.setImageBitmap(bitmap);
                            rl_zhengti_er.setVisibility(View.VISIBLE);
                            slot = rl_zhengti_er;
                        } else if(rl_zhengti_san.getVisibility() == View.GONE){
                            iv_tupian_san.setImageBitmap(bitmap);
                            rl_zhengti_san.setVisibility(View.VISIBLE);
                            slot = rl_zhengti_san;
                        } else if(rl_zhengti_si.getVisibility() == View.GONE){
                            iv_tupian_si.setImageBitmap(bitmap);
                            rl_zhengti_si.setVisibility(View.VISIBLE);
                            slot = rl_zhengti_si;
                        } else {
                            UIUtils.showToast("最多上传4张照片");
                            break;
                        }
                        // The upload sends the same bitmap that was just displayed. The answer's
                        // image id goes to the slot's delete button.
                        imgToString = BitmapBase64ToString.bitmaptoString(bitmap, 80);
                        Map<String,String> paramsUpload = new HashMap<>();
                        paramsUpload.put("photo", imgToString);
                        RequestManager.request(Constants.UPLOAD_SHOP_PHOTO,PhotoUploadInfo.class,paramsUpload, new RequestManager.OnResponseListener<PhotoUploadInfo>() {
                            @Override
                            public void onResponse(PhotoUploadInfo baseInfo) {
                                // slot was fixed when the picture arrived, so if two uploads are
                                // in flight, each answer writes the id of its own slot; the last
                                // branch serves slot four.
                                if (slot == rl_zhengti_yi) {
                                    imageIdYi = baseInfo.getImgId();
                                } else if (slot == rl_zhengti_er) {
                                    imageIdEr = baseInfo.getImgId();
                                } else if (slot == rl_zhengti_san) {
                                    imageIdSan = baseInfo.getImgId();
                                } else {
                                    imageIdSi = baseInfo.getImgId();
                                }
                                UIUtils.showTestToast("头像已上传");
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions from decoding, encoding or starting the request are only printed,
                    // and a slot already made visible stays visible.
                    e.printStackTrace();
                }
                break;
            // The camera has written the full photo into photoUri; this relaunches it through the
            // crop activity with request code PIC_FROM_LOCALPHOTO, so the cropped result comes
            // back through the branch above.
            case PIC_FROM_CAMERA:
                try {
                    // Only a successful shot moves on to cropping; a cancelled camera leaves
                    // upload.png as it was and shows nothing.
                    if (resultCode == RESULT_OK) {
                        cropImageUriByTakePhoto();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 所在城市
             */
            case 9:
                // A null result or missing extras leave the city text unchanged.
                if (data != null && data.getExtras() != null) {
                    String result = data.getExtras().getString("cityName");
                    tv_mine_perfectdata_city.setText(result);
                }
                break;
            /**
             * 商家地址
             */
            case 11:
                // Only a non-null result updates the address and coordinates, but the text is set
                // in both cases; for example, a result without data before any pick shows the
                // field's initial single space, which commit trims to empty and rejects as missing
                // data.
                if(data != null){
                    address = data.getStringExtra("address");
                    longtitude = data.getExtras().getDouble("LONG");
                    latitude = data.getExtras().getDouble("LAT");
                }
                tv_mine_perfectdata_address.setText(address);
                break;

            default:
                break;
        }
    }

    /**
     * 根据图片路径将图片转换为Base64的String
     */
    public static String imgToBase64(String imgPath, Bitmap bitmap, String imgFormat) {
        // A non-empty imgPath takes precedence and replaces the passed bitmap with one decoded
        // from the file. Encoding is JPEG at quality 100 in every case, and the result is null
        // when there is no bitmap or when compression throws. Base64.DEFAULT breaks the output
        // into lines.
        String imgBase64 = null;
        if (imgPath != null && imgPath.length() > 0) {
            bitmap = readBitmap(imgPath);
        }

        if (bitmap == null) {
            //bitmap not found!!
        } else {
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                byte[] imgBytes = out.toByteArray();
                imgBase64 = Base64.encodeToString(imgBytes, Base64.DEFAULT);
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imgBase64;
    }

    /**
     * 读取Bitmap
     */
    private static Bitmap readBitmap(String imgPath) {
        //Bitmap对象的作用：专门用来处理位图
        Bitmap bitmap = null;
        // decodeFile returns null for a missing or undecodable file and any exception is caught,
        // so callers get either a bitmap or null.
        try {
            //创建基于文件系统的BitmapFactoryDecode的对象
            bitmap = BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * openInputStream resolves both file and content Uris through the ContentResolver; an
     * IOException yields null, and decodeStream yields null for data it cannot decode.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 请求所有数据
     */
    @Override
    protected void initData() {
        /**
         * 针对修改过数据的商户判断
         */
        if (PreUtils.getString(getRunActivity(), "companyCount", "").equals("1")) { //商家数据存在
            // Runs only when the stored companyCount is "1", the value commit saves from the
            // server's answer; otherwise nothing is loaded.
            RequestManager.request(Constants.SHOP_INFO, ShopDataInfo.class, new RequestManager.OnResponseListener<ShopDataInfo>() {
                @Override
                public void onResponse(ShopDataInfo shopDataInfo) {

                    // Because the values go into the same TextViews that commit reads, a later
                    // commit resends them unless they are edited.
                    tv_mine_perfectdata_name.setText(shopDataInfo.getCompanyName());
                    tv_mine_perfectdata_starttime.setText(shopDataInfo.getWorkStartTime()); //开始营业
                    tv_mine_perfectdata_endtime.setText(shopDataInfo.getWorkEndTime());
                    tv_mine_perfectdata_call.setText(shopDataInfo.getPhone());
                    tv_mine_perfectdata_city.setText(shopDataInfo.getCityName());
                    tv_mine_perfectdata_address.setText(shopDataInfo.getAddress());
                    tv_mine_edit_shop_present.setText(shopDataInfo.getIntroduction());
                    List<ShopDataInfo.PhotoListEntity> photoList = shopDataInfo.getPhotoList();
                    //加载图片

                    for(ShopDataInfo.PhotoListEntity photo : photoList){
                        if (photo.getPhotoNo().equals("1")){
                            imageLoader.displayImage(photo.getImgPath(),iv_tupian_yi,displayImageOptions,new AnimateFirstDisplayListener());
                            rl_zhengti_yi.setVisibility(View.VISIBLE);
                            imageIdYi = photo.getImgId();
                        }else if(photo.getPhotoNo().equals("2")){
                            imageLoader.displayImage(photo.getImgPath(), iv_tupian_er, displayImageOptions, new AnimateFirstDisplayListener());
                            rl_zhengti_er.setVisibility(View.VISIBLE);
                            imageIdEr = photo.getImgId();
                        }else if(photo.getPhotoNo().equals("3")){
                            imageLoader.displayImage(photo.getImgPath(), iv_tupian_san, displayImageOptions, new AnimateFirstDisplayListener());
                            rl_zhengti_san.setVisibility(View.VISIBLE);
                            imageIdSan = photo.getImgId();
                        }else{
                            imageLoader.displayImage(photo.getImgPath(), iv_tupian_si, displayImageOptions, new AnimateFirstDisplayListener());
                            rl_zhengti_si.setVisibility(View.VISIBLE);
                            imageIdSi = photo.getImgId();
                        }
                    }

                }
            });
        }
    }
}
