/*
 * Lets the user view and edit their own profile: avatar, nickname, gender, age, employee number
 * and up to four life photos. initData fetches the current profile, fills the views and photo
 * slots, and records each slot's image id. The name, gender, age and number dialogs change only
 * the on-screen text; confirm later sends all four values in one request. For photos, onClick
 * first sets the shared fields imageView, relativeLayout and imageUrl, then editHead and
 * doHandlerPhoto launch the gallery or camera, and onActivityResult decodes, shows, Base64-encodes
 * and uploads the result to imageUrl. A delete sends the slot's stored id and hides the slot once
 * the server answers.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.GetmassagistInfo;
import com.brarania.dzzsjs.bean.PhotoUploadInfo;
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

public class MineEditDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared ImageLoader instance and display options, used for every avatar and photo shown by
     * initData.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();
    /**
     * 修改自己头像信息
     */
    private PercentRelativeLayout pl_mine_data;
    /**
     * Avatar view; the avatar branch of onClick makes it the target of the next upload.
     */
    private ImageView iv_mine_perbady;
    /**
     * 修改姓名
     */
    private RelativeLayout rl_mine_edit_name;
    private TextView tv_mine_name;
    /**
     * 修改性别
     */
    private RelativeLayout rl_mine_edit_sex;
    private TextView tv_mine_sex;
    /**
     * 修改年龄
     */
    private RelativeLayout rl_mine_edit_age;
    private TextView tv_mine_age;
    /**
     * 修改工号
     */
    private RelativeLayout rl_mine_edit_num;
    private TextView tv_mine_num;
    /**
     * 提交修改
     */
    private PercentRelativeLayout pl_mine_edit_commit;
    /**
     * 删除图片
     */
    private ImageView iv_shanchu_yi, iv_shanchu_er, iv_shanchu_san, iv_shanchu_si;
    /**
     * 点击添加图片
     */
    private RelativeLayout rl_mine_upload;
    /**
     * 第1张图片
     */
    private ImageView iv_tupian_yi;
    /**
     * 第2张图片
     */
    private ImageView iv_tupian_er;
    /**
     * 第3张图片
     */
    private ImageView iv_tupian_san;
    /**
     * 第4张图片
     */
    private ImageView iv_tupian_si;
    /**
     * 显示第一张图片
     */
    private RelativeLayout rl_zhengti_yi;
    /**
     * 显示第二张图片
     */
    private RelativeLayout rl_zhengti_er;
    /**
     * 显示第三张图片
     */
    private RelativeLayout rl_zhengti_san;
    /**
     * 显示第四张图片
     */
    private RelativeLayout rl_zhengti_si;

    /**
     * 弹出对话框
     */
    private AlertDialog.Builder builder, alertDialog;
    /**
     * 自定义弹出对话框的布局
     */
    private View alertDialogView;
    /**
     * 确定
     */
    private Button btn_mine_queding;
    /**
     * 取消
     */
    private Button btn_mine_quxiao;
    /**
     * 显示所选图片的控件
     */
    private ImageView imageView;
    /**
     * 用户上传或修改头像的URL地址
     */
    private String imageUrl = "";
    /**
     * 删除图片 布局
     */
    private RelativeLayout layout;
    /**
     * 图片的显示 布局
     */
    private RelativeLayout relativeLayout;

    /**
     * Index preselected in the gender dialog: 0 when the view shows 女, otherwise 1.
     */
    private int checkedItem;
    /**
     * Base64 text of the most recently uploaded bitmap, overwritten by each upload.
     */
    String imgToString = "";

    /**
     * Request codes. The crop activity also reports under PIC_FROM_LOCALPHOTO, so both a gallery
     * pick and a camera shot followed by a crop end in the same upload branch of onActivityResult.
     */
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM_LOCALPHOTO = 0;

    /**
     * File URI of upload/upload.png on external storage. doHandlerPhoto sets it, and the crop
     * intent and onActivityResult read it. Every capture reuses this same file.
     */
    private Uri photoUri;

    @Override
    protected void initView() {
        // Every view must be bound here before initListener runs, because initListener registers
        // listeners on these fields.
        setContentView(R.layout.activity_mine_editdata);
        rl_mine_upload = (RelativeLayout) findViewById(R.id.rl_mine_upload);
        pl_mine_data = (PercentRelativeLayout) findViewById(R.id.pl_mine_data);
        iv_mine_perbady = (ImageView) findViewById(R.id.iv_mine_perbady);
        rl_mine_edit_name = (RelativeLayout) findViewById(R.id.rl_mine_edit_name);
        tv_mine_name = (TextView) findViewById(R.id.tv_mine_name);
        rl_mine_edit_sex = (RelativeLayout) findViewById(R.id.rl_mine_edit_sex);
        tv_mine_sex = (TextView) findViewById(R.id.tv_mine_sex);
        rl_mine_edit_age = (RelativeLayout) findViewById(R.id.rl_mine_edit_age);
        tv_mine_age = (TextView) findViewById(R.id.tv_mine_age);
        rl_mine_edit_num = (RelativeLayout) findViewById(R.id.rl_mine_edit_num);
        tv_mine_num = (TextView) findViewById(R.id.tv_mine_num);
        pl_mine_edit_commit = (PercentRelativeLayout) findViewById(R.id.pl_mine_edit_commit);

        iv_shanchu_yi = (ImageView) findViewById(R.id.iv_shanchu_yi);
        iv_shanchu_er = (ImageView) findViewById(R.id.iv_shanchu_er);
        iv_shanchu_san = (ImageView) findViewById(R.id.iv_shanchu_san);
        iv_shanchu_si = (ImageView) findViewById(R.id.iv_shanchu_si);

        iv_tupian_yi = (ImageView) findViewById(R.id.iv_tupian_yi);
        iv_tupian_er = (ImageView) findViewById(R.id.iv_tupian_er);
        iv_tupian_san = (ImageView) findViewById(R.id.iv_tupian_san);
        iv_tupian_si = (ImageView) findViewById(R.id.iv_tupian_si);

        rl_zhengti_yi = (RelativeLayout) findViewById(R.id.rl_zhengti_yi);
        rl_zhengti_er = (RelativeLayout) findViewById(R.id.rl_zhengti_er);
        rl_zhengti_san = (RelativeLayout) findViewById(R.id.rl_zhengti_san);
        rl_zhengti_si = (RelativeLayout) findViewById(R.id.rl_zhengti_si);

        initListener();
    }

    /**
     * Registers this activity for the edit rows, the commit button, the upload area and the four
     * delete icons. The thumbnails iv_tupian_* get no listener, so tapping a photo does nothing.
     */
    public void initListener() {
        pl_mine_data.setOnClickListener(this);
        rl_mine_edit_name.setOnClickListener(this);
        rl_mine_edit_sex.setOnClickListener(this);
        rl_mine_edit_age.setOnClickListener(this);
        rl_mine_edit_num.setOnClickListener(this);
        pl_mine_edit_commit.setOnClickListener(this);

        rl_mine_upload.setOnClickListener(this);

        iv_shanchu_yi.setOnClickListener(this);
        iv_shanchu_er.setOnClickListener(this);
        iv_shanchu_san.setOnClickListener(this);
        iv_shanchu_si.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fresh builders on each click, so a title, items or single choice from an earlier dialog
        // never carries over. editSex uses builder; the name, age and number dialogs are created
        // from alertDialog.
        builder = new AlertDialog.Builder(this);
        alertDialog = new AlertDialog.Builder(this);
        switch (v.getId()) {
            //修改头像
            case R.id.pl_mine_data:
                // Avatar upload: a null relativeLayout tells the upload callback there is no photo
                // slot to reveal and no id to record.
                imageView = iv_mine_perbady;
                relativeLayout = null;
                imageUrl = Constants.UPLOAD_HEADER_PHOTO;
                editHead();
                break;
            //删除相片
            case R.id.iv_shanchu_yi:
                // layout names the slot to hide; delectPhoto copies it at call time, before its
                // request starts.
                layout = rl_zhengti_yi;
                delectPhoto(imageIdYi);
                break;
            case R.id.iv_shanchu_er:
                layout = rl_zhengti_er;
                delectPhoto(imageIdEr);
                break;
            case R.id.iv_shanchu_san:
                layout = rl_zhengti_san;
                delectPhoto(imageIdSan);
                break;
            case R.id.iv_shanchu_si:
                layout = rl_zhengti_si;
                delectPhoto(imageIdSi);
                break;
            //点击上传相片
            case R.id.rl_mine_upload:
                // Takes the first hidden slot in the order 1 to 4. Example: slots 1 and 2 visible
                // and slot 3 GONE selects iv_tupian_san and rl_zhengti_san. When all four are
                // visible, slot 4 is reused and its image and id are replaced.
                imageUrl = Constants.UPLOAD_LIFE_PHOTO;
                if (rl_zhengti_yi.getVisibility() == View.GONE) {
                    imageView = iv_tupian_yi;
                    relativeLayout = rl_zhengti_yi;
                } else if (rl_zhengti_er.getVisibility() == View.GONE) {
                    imageView = iv_tupian_er;
                    relativeLayout = rl_zhengti_er;
                } else if (rl_zhengti_san.getVisibility() == View.GONE) {
                    imageView = iv_tupian_san;
                    relativeLayout = rl_zhengti_san;
                } else {
                    imageView = iv_tupian_si;
                    relativeLayout = rl_zhengti_si;
                }

                editHead();
                break;
            //设置姓名
            case R.id.rl_mine_edit_name:
                editName();
                break;
            //设置性别
            case R.id.rl_mine_edit_sex:
                editSex();
                break;
            //设置年龄
            case R.id.rl_mine_edit_age:
                editAge();
                break;
            //设置工号
            case R.id.rl_mine_edit_num:
                editNum();
                break;
            //提交修改
            case R.id.pl_mine_edit_commit:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * 用户修改或上传头像
     */
    private void editHead() {
        // Chooser for the image source. The tapped item is matched by its label text.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("选择上传方式");
        final String[] arr = new String[2];
        arr[0] = "相机拍照";
        arr[1] = "本地相册";
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the "相机拍照" label leads to the camera; any other item opens the gallery.
                if (arr[which].equals("相机拍照")) {
                    doHandlerPhoto(PIC_FROM_CAMERA);
                } else {
                    doHandlerPhoto(PIC_FROM_LOCALPHOTO);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //初始化变量，随着点击事件而改变
    private String imageIdYi = "";
    private String imageIdEr = "";
    private String imageIdSan = "";
    private String imageIdSi = "";

    /**
     * 修改姓名
     */
    private void editName() {
        // A new view is inflated on each call, so every dialog gets an empty field and its own
        // buttons. The zero spacing removes the default padding around the custom layout.
        alertDialogView = View.inflate(this, R.layout.mine_dialog_name, null);
        final AlertDialog dialogName = alertDialog.create();
        dialogName.setView(alertDialogView, 0, 0, 0, 0);
        final EditText dialog_name = (EditText) alertDialogView.findViewById(R.id.dialog_age);
        btn_mine_queding = (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
        btn_mine_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so spaces alone count as blank. Blank input keeps the
                // dialog open with a toast. Otherwise only tv_mine_name changes, and nothing is
                // sent until confirm.
                String strName = dialog_name.getText().toString().trim();
                //判断输入是否为空
                if (strName.equals("")) {
                    Toast.makeText(getApplicationContext(), "昵称不能一片空白", Toast.LENGTH_SHORT).show();
                } else {
                    //如果不为空，显示输入的字符，如果到了最后一步，点击确定上传姓名数据
                    tv_mine_name.setText(strName);
                    dialogName.dismiss();
                }
            }
        });
        btn_mine_quxiao = (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
        btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogName.dismiss();
            }
        });
        // The keyboard is requested in onShow because the field's window exists only once the
        // dialog is showing.
        dialogName.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_name, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialogName.show();
    }

    /**
     * 修改性别
     */
    private void editSex() {
        // Uses the builder made fresh in onClick, so this title and these items belong to this
        // dialog alone.
        builder.setTitle("请选择性别");
        final String[] sex = new String[2];
        //sex[0] 相当于弹出选择框中的第一个选项，以此类推
        sex[0] = "女";
        sex[1] = "男";
        // Any text other than 女, including the empty text before initData answers, preselects 男.
        if (tv_mine_sex.getText().toString().equals("女")) {
            checkedItem = 0;
        } else {
            checkedItem = 1;
        }
        builder.setSingleChoiceItems(sex, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //用获取到的TextView中的值来显示
                tv_mine_sex.setText(sex[which]);
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * 修改年龄
     */
    private void editAge() {
        alertDialogView = View.inflate(this, R.layout.mine_dialog_age, null);
        final AlertDialog dialogAge = alertDialog.create();
        dialogAge.setView(alertDialogView, 0, 0, 0, 0);
        final EditText dialog_age = (EditText) alertDialogView.findViewById(R.id.dialog_age);
        btn_mine_queding = (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
        btn_mine_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strAge = dialog_age.getText().toString().trim();
                if (strAge.equals("")) {
                    Toast.makeText(getApplicationContext(), "年龄不能一片空白", Toast.LENGTH_SHORT).show();
                } else {
                    // The accepted range is 1 to 144 inclusive. For example, "0" and "145" show
                    // the toast and leave the dialog open, while "30" is copied into tv_mine_age.
                    int age = Integer.parseInt(strAge);
                    if (age > 0 && age < 145) {
                        tv_mine_age.setText(strAge);
                        dialogAge.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), "年龄尽可能在1～144之间", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        btn_mine_quxiao = (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
        btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAge.dismiss();
            }
        });
        dialogAge.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Same keyboard request as the name dialog, applied to the age field.
                imm.showSoftInput(dialog_age, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialogAge.show();
    }

    /**
     * 修改工号
     */
    private void editNum() {
        alertDialogView = View.inflate(this, R.layout.mine_dialog_num, null);
        final AlertDialog dialogNum = alertDialog.create();
        dialogNum.setView(alertDialogView, 0, 0, 0, 0);
        final EditText dialog_num = (EditText) alertDialogView.findViewById(R.id.dialog_num);
        btn_mine_queding = (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
        btn_mine_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strNum = dialog_num.getText().toString().trim();
                if (strNum.equals("")) {
                    Toast.makeText(getApplicationContext(), "工号不能一片空白", Toast.LENGTH_SHORT).show();
                } else {
                    // The accepted range is 1 to 100 inclusive. "100" is accepted and "101" is
                    // rejected with a toast.
                    int num = Integer.parseInt(strNum);
                    if (num > 0 && num < 101) {
                        tv_mine_num.setText(strNum);
                        dialogNum.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), "工号尽可能在1～100之间", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        btn_mine_quxiao = (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
        btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNum.dismiss();
            }
        });
        dialogNum.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Same keyboard request, applied to the number field.
                imm.showSoftInput(dialog_num, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialogNum.show();
    }

    /**
     * 用户确定修改
     *
     */
    private void confirm() {
        //得到输入框本身，去掉空格，得到相应的字符串
        String name = tv_mine_name.getText().toString().trim();
        // Gender is mapped back to the server code: 女 becomes "0" and anything else becomes "1".
        // This mirrors initData, where "1" shows 男.
        String sex;
        if (tv_mine_sex.getText().toString().trim().equals("女")) {
            sex = "0";
        } else {
            sex = "1";
        }
        String age = tv_mine_age.getText().toString().trim();
        String num = tv_mine_num.getText().toString().trim();
        // All four values are read from the views and sent even if unchanged. The avatar and life
        // photos go by their own upload requests and are not part of this one.
        Map<String,String> paramseditmassagist = new HashMap<>();
        paramseditmassagist.put("nickName",name);
        paramseditmassagist.put("age",age);
        paramseditmassagist.put("gender",sex);
        paramseditmassagist.put("employeeNum",num);
        // finish is called only from the response listener, so the screen stays open until the
        // edit request answers.
        RequestManager.request(Constants.EDIT_MY_INFO, BaseInfo.class, paramseditmassagist, new RequestManager.OnResponseListener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo baseInfo) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // Profile request. Its listener fills the avatar, the photo slots and the text fields,
        // then caches the nickname and avatar.
        RequestManager.request(Constants.GET_MASSAGIST_INFO, GetmassagistInfo.class, new RequestManager.OnResponseListener<GetmassagistInfo>() {
            @Override
            public void onResponse(GetmassagistInfo getmassagistInfo) {
                imageLoader.displayImage(getmassagistInfo.getPhoto(), iv_mine_perbady, displayImageOptions, new AnimateFirstDisplayListener());
                List<GetmassagistInfo.PhotoListEntity> photoList = getmassagistInfo.getPhotoList();
                // photoNo "1", "2" and "3" go to their slots, and any other value goes to slot 4.
                // Each filled slot becomes VISIBLE, so the slot search in onClick skips it. For
                // example, photoNo "3" loads into iv_tupian_san and stores its id in imageIdSan.
                for (GetmassagistInfo.PhotoListEntity photo : photoList) {
                    if (photo.getPhotoNo().equals("1")) {
                        imageLoader.displayImage(photo.getImagePath(), iv_tupian_yi, displayImageOptions, new AnimateFirstDisplayListener());
                        rl_zhengti_yi.setVisibility(View.VISIBLE);
                        imageIdYi = photo.getImgId();
                    } else if (photo.getPhotoNo().equals("2")) {
                        imageLoader.displayImage(photo.getImagePath(), iv_tupian_er, displayImageOptions, new AnimateFirstDisplayListener());
                        rl_zhengti_er.setVisibility(View.VISIBLE);
                        imageIdEr = photo.getImgId();
                    } else if (photo.getPhotoNo().equals("3")) {
                        imageLoader.displayImage(photo.getImagePath(), iv_tupian_san, displayImageOptions, new AnimateFirstDisplayListener());
                        rl_zhengti_san.setVisibility(View.VISIBLE);
                        imageIdSan = photo.getImgId();
                    } else {
                        imageLoader.displayImage(photo.getImagePath(), iv_tupian_si, displayImageOptions, new AnimateFirstDisplayListener());
                        rl_zhengti_si.setVisibility(View.VISIBLE);
                        imageIdSi = photo.getImgId();
                    }
                }
                tv_mine_name.setText(getmassagistInfo.getNickName());
                // Only "1" shows 男; any other gender code shows 女.
                if (getmassagistInfo.getGender().equals("1")) {
                    tv_mine_sex.setText("男");
                } else {
                    tv_mine_sex.setText("女");
                }
                tv_mine_age.setText(getmassagistInfo.getAge());
                tv_mine_num.setText(getmassagistInfo.getEmployeeNum());
                //修改环信昵称
                EMChatManager.getInstance().updateCurrentUserNick(getmassagistInfo.getNickName());
                PreUtils.putNickName(getmassagistInfo.getNickName());
                PreUtils.putPhoto(getmassagistInfo.getPhoto());
            }
        });

    }

    /**
     * 按钮的删除事件，上传需要删除图片的ID
     */
    public void delectPhoto(String imageId) {
        // The slot of this delete button, kept for its own answer.
        final RelativeLayout slot = layout;
        // The stored id is the only parameter sent to DEL_LIFE_PHOTO.
        Map<String,String> paramsDelectPhoto = new HashMap<>();
        paramsDelectPhoto.put("imageId",imageId);
        RequestManager.request(Constants.DEL_LIFE_PHOTO, BaseInfo.class, paramsDelectPhoto, new RequestManager.OnResponseListener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo baseInfo) {
                // The slot is hidden only after the response, using the copy taken before the
                // request. That slot then becomes a candidate again for the next upload.
                hideLayout(slot);
                UIUtils.showTestToast("删除成功");
            }
        });
    }
    /**
     * 隐藏展示技师的图片的布局
     */
    public void hideLayout(RelativeLayout mRelativeLayout) {
        // GONE rather than INVISIBLE matters, because the upload branch of onClick looks for GONE
        // slots.
        mRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * 生成Uri并传递给Intent
     *
     * @param type 0代表本地选择，1代表拍照
     */
    private void doHandlerPhoto(int type) {
        // Any exception, such as storage being unavailable, is caught and shown as a toast, and
        // then no activity is started.
        try {
            //保存至SD卡中
            File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
            if (!pictureFileDir.exists()) {
                pictureFileDir.mkdirs();
            }
            // Fixed file name, so each new pick or shot overwrites the previous image. The file is
            // created ahead of time so camera and crop apps have a target to write to.
            File picFile = new File(pictureFileDir, "upload.png");
            if (!picFile.exists()) {
                picFile.createNewFile();
            }
            // photoUri must be set before either launch, because the crop intent and
            // onActivityResult both read it.
            photoUri = Uri.fromFile(picFile);
            if (type == PIC_FROM_LOCALPHOTO) {
                Intent intent = getCropImageIntent();
                startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
            } else {
                // The camera writes the full image to photoUri; its result then starts the crop.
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
     * 从本地相册选择并裁剪图片的Intent
     *
     */
    public Intent getCropImageIntent() {
        // Picks any image type; setIntentParams adds the crop extras and the output target.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        setIntentParams(intent);
        return intent;
    }

    private void cropImageUriByTakePhoto() {
        // Crops the camera file in place: photoUri is both the input and the output. The result
        // arrives under PIC_FROM_LOCALPHOTO, which leads it into the upload branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        setIntentParams(intent);
        startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
    }


    private void setIntentParams(Intent intent) {
        // Asks for a square 1:1 crop scaled to 600 by 600 and saved as PNG. With return-data
        // false, the image is written to photoUri instead of being carried in the result intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true); //去黑边
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()); //输出的格式
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 取消拍照、选图或裁剪时什么也不做
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PIC_FROM_LOCALPHOTO:
               // 裁剪后的图片文件，显示并上传；不裁剪的相册把所选图片放在data里
                try {
                    if (photoUri != null) {
                        // Decodes from the result's data URI when the returning app supplied one,
                        // otherwise from upload.png. Example: a gallery that returns a content URI
                        // is decoded from that URI, while a crop that returns no data is read from
                        // the file.
                        Bitmap bitmap = decodeUriAsBitmap(data != null && data.getData() != null ? data.getData() : photoUri);
                        // imageView is the view chosen by the click that started this flow: the
                        // avatar or a photo slot.
                        imageView.setImageBitmap(bitmap);
                        // The bitmap is encoded at quality 80 before being placed in the "photo"
                        // parameter.
                        imgToString = BitmapBase64ToString.bitmaptoString(bitmap, 80);
                        Map<String,String> paramsUpload = new HashMap<>();
                        paramsUpload.put("photo",imgToString);
                        // The slot is copied now so that a later click that changes relativeLayout
                        // cannot redirect this response. It stays null for an avatar upload.
                        final RelativeLayout slot = relativeLayout;
                        RequestManager.request(imageUrl, PhotoUploadInfo.class, paramsUpload, new RequestManager.OnResponseListener<PhotoUploadInfo>() {
                            @Override
                            public void onResponse(PhotoUploadInfo baseInfo) {
                                UIUtils.showTestToast("图片已上传");
                                //slot传出来展示的是哪个布局，记下图片ID供它的删除按钮用
                                if (slot != null) {
                                    slot.setVisibility(View.VISIBLE);
                                    // Identity comparison maps the slot to its id field; any other
                                    // slot stores its id in imageIdSi.
                                    if (slot == rl_zhengti_yi) {
                                        imageIdYi = baseInfo.getImgId();
                                    } else if (slot == rl_zhengti_er) {
                                        imageIdEr = baseInfo.getImgId();
                                    } else if (slot == rl_zhengti_san) {
                                        imageIdSan = baseInfo.getImgId();
                                    } else {
                                        imageIdSi = baseInfo.getImgId();
                                    }
                                }
                            }
                        });



                    }
                } catch (Exception e) {
                    // A failure while decoding or sending is only printed, and no request goes
                    // out.
                    e.printStackTrace();
                }
                break;
            // 调用照相机返回图片文件，再进行裁剪
            case PIC_FROM_CAMERA:
                try {

                    // Camera result: starts the crop on the saved file. The cropped image returns
                    // through the PIC_FROM_LOCALPHOTO case.
                    cropImageUriByTakePhoto();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * When imgPath is non-empty, the file is decoded and the passed bitmap is ignored; otherwise
     * the passed bitmap is used. Encodes as JPEG at quality 100 and returns Base64 text with
     * default flags, or null if encoding throws.
     */
    public static String imgToBase64(String imgPath, Bitmap bitmap, String imgFormat) {
        if (imgPath != null && imgPath.length() > 0) {
            bitmap = readBitmap(imgPath);
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            byte[] imgBytes = out.toByteArray();
            return Base64.encodeToString(imgBytes, Base64.DEFAULT);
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

    private static Bitmap readBitmap(String imgPath) {
        try {
            // BitmapFactory.decodeFile returns null for a file it cannot decode; any thrown
            // exception also yields null.
            return BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Opening through the ContentResolver accepts both file URIs such as photoUri and the
            // content URIs a gallery returns.
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException, including a missing file, yields null. decodeStream also returns
            // null for data it cannot decode.
            return null;
        }
        return bitmap;
    }


}
