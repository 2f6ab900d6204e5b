/*
 * Collects company verification photos and then submits the verification. initData reads companyId
 * from the launching intent and asks the server for a verifyId. Tapping one of the four image
 * views records a photo type and a target view, then a dialog offers camera or album. Both sources
 * end in onActivityResult under PIC_FROM_LOCALPHOTO, where the image is decoded, shown,
 * Base64-encoded and uploaded with type, companyId and verifyId. The fields type, imageView and
 * photoUri carry the choice from the tap to the result callback, so each new tap overwrites the
 * pending pick.
 */
package com.brarania.dzzsjs.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.ClaimCreateverInfo;
import com.brarania.dzzsjs.utils.BitmapBase64ToString;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MineClaimActivity extends BaseActivity implements View.OnClickListener {

    public TextView mine_claim_creaater;
    public ImageView yingye, shenfenone, shenfentwo, gongzuo;
    /**
     * Replaced in initData by the "companyId" intent extra, which is null if the extra is absent;
     * every photo upload copies it.
     */
    public String companyId = "";
    /**
     * Empty until the GENERATION_EXAMINE_INFO response arrives, so an upload or final submit made
     * before then sends an empty verifyId.
     */
    public String verifyId = "";
    /**
     * File URI of upload.png under the app's external files directory; set in doHandlerPhoto and
     * read by the crop intents and by onActivityResult.
     */
    private Uri photoUri;
    /**
     * Photo category sent with each upload: "1" for yingye, "2" for both shenfenone and
     * shenfentwo, and "3" for gongzuo.
     */
    private String type = "";
    private AlertDialog.Builder builder, alertDialog;
    /**
     * The last image view tapped; onActivityResult shows the decoded photo in it.
     */
    private ImageView imageView;
    /**
     * Request codes. A camera result comes back a second time under PIC_FROM_LOCALPHOTO after
     * cropping, so only that code leads to an upload.
     */
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM_LOCALPHOTO = 0;
    /**
     * Base64 text of the most recent photo, overwritten by each upload.
     */
    String imgToString = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_claim);
        mine_claim_creaater = (TextView) findViewById(R.id.mine_claim_creaater);
        yingye = (ImageView) findViewById(R.id.yingye);
        shenfenone = (ImageView) findViewById(R.id.shenfenone);
        shenfentwo = (ImageView) findViewById(R.id.shenfentwo);
        gongzuo = (ImageView) findViewById(R.id.gongzuo);
        initListener();
    }


    public void initListener() {
        mine_claim_creaater.setOnClickListener(this);
        yingye.setOnClickListener(this);
        shenfenone.setOnClickListener(this);
        shenfentwo.setOnClickListener(this);
        gongzuo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        builder = new AlertDialog.Builder(this);
        alertDialog = new AlertDialog.Builder(this);
        // Each image case sets type and imageView before the dialog opens, because the result
        // handler reads both after the picker returns.
        switch (v.getId()) {
            case R.id.yingye:
                type = "1";
                imageView = yingye;
                editYingYe();
                break;
            case R.id.shenfenone:
                type = "2";
                imageView = shenfenone;
                editYingYe();
                break;
            case R.id.shenfentwo:
                type = "2";
                imageView = shenfentwo;
                editYingYe();
                break;
            case R.id.gongzuo:
                type = "3";
                imageView = gongzuo;
                editYingYe();
                break;
            case R.id.mine_claim_creaater:
                setData();
                break;
            default:
                break;
        }
    }

    //提交认证信息
    public void setData() {
        // Only verifyId is sent here; the photo data already went out with each upload.
        Map<String,String> paramsUpData = new HashMap<>();
        paramsUpData.put("verifyId",verifyId);
        RequestManager.request(Constants.SAVERIFY_INFO, BaseInfo.class, paramsUpData, new RequestManager.OnResponseListener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo baseInfo) {
                UIUtils.showTestToast("提交成功，请耐心等待");
                // On success the user is taken to MainActivity, but this activity is not finished.
                Intent in = new Intent(getRunActivity(), MainActivity.class);
                startActivity(in);
            }
        });
    }

    private void editYingYe() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("选择上传方式");
        // The tapped entry is matched by its label text, so the first label must stay identical in
        // both places or camera taps would go to the album.
        final String[] arr = {"相机拍照", "本地相册"};
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (arr[which].equals("相机拍照")) {
                    doHandlerPhoto(PIC_FROM_CAMERA);
                } else {
                    doHandlerPhoto(PIC_FROM_LOCALPHOTO);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 处理选择打开相册照相机事件
     *
     * @param type 相册或照相机
     */
    private void doHandlerPhoto(int type) {
        try {
            //保存的照片地址（本应用自己的目录，证件照不放在公共存储里，上传后删除）
            File pictureFileDir = new File(
                    getExternalFilesDir(null), "/upload");
            if (!pictureFileDir.exists()) {//如果不存在，就创建此文件夹目录
                pictureFileDir.mkdirs();
            }

            File picFile = new File(pictureFileDir, "upload.png");
            if (!picFile.exists()) {//如果不存在文件
                picFile.createNewFile();
            }

            photoUri = Uri.fromFile(picFile);//获取文件路径

            // Album picks go straight to a picker that carries the crop extras; camera shots are
            // written to photoUri and cropped in a second step.
            if (type == PIC_FROM_LOCALPHOTO) {
                Intent intent = getCropImageIntent();
                startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//照相的intent
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//指定照片保存位置
                startActivityForResult(cameraIntent, PIC_FROM_CAMERA);
            }
        } catch (Exception e) {
            Log.i("HandlerPicError", "处理图片出现错误");
            UIUtils.showToast("处理图片出现错误");
        }

    }

    public Intent getCropImageIntent() {
        // ACTION_GET_CONTENT limited to image MIME types, with setIntentParams asking the picker
        // to crop into photoUri.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        setIntentParams(intent);
        return intent;
    }


    /**
     * 拍照调用裁剪
     */
    private void cropImageUriByTakePhoto() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        setIntentParams(intent);
        // Launched under PIC_FROM_LOCALPHOTO so that the cropped camera image takes the same
        // decode-and-upload path as an album pick.
        startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
    }

    /**
     * 裁剪参数设置
     *
     * @param intent
     */
    private void setIntentParams(Intent intent) {
        // Requests a 1:1 crop scaled to 600 by 600, written as PNG to photoUri rather than
        // returned in the result intent (return-data false); photoUri must already be set.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 取消拍照、选图或裁剪时什么也不做
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PIC_FROM_LOCALPHOTO:
                try {
                    if (photoUri != null) {
                        //解码图片：不裁剪的相册把所选图片放在data里；读完即删除本地文件
                        Bitmap bitmap = decodeUriAsBitmap(data != null && data.getData() != null ? data.getData() : photoUri);
                        // The bitmap is already in memory, so the local file can go; on the
                        // data.getData() path the file removed is the placeholder created in
                        // doHandlerPhoto.
                        new File(photoUri.getPath()).delete();
                        imageView.setImageBitmap(bitmap);
                        // Compression quality 80 is passed to BitmapBase64ToString; the resulting
                        // string becomes the "photo" parameter.
                        imgToString = BitmapBase64ToString.bitmaptoString(bitmap, 80);
                        Map<String, String> paramsUploadYingYe = new HashMap<String, String>();
                        paramsUploadYingYe.put("photo", imgToString);
                        paramsUploadYingYe.put("type", type);
                        paramsUploadYingYe.put("companyId", companyId);
                        paramsUploadYingYe.put("verifyId", verifyId);
                        RequestManager.request(Constants.UPLOAD_EXAMINE_INFO, ClaimCreateverInfo.class, paramsUploadYingYe, new RequestManager.OnResponseListener<ClaimCreateverInfo>() {
                            @Override
                            public void onResponse(ClaimCreateverInfo claimCreateverInfo) {
                                UIUtils.showTestToast("图片已上传");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.showToast("处理图片出现错误");
                }
                break;
            case PIC_FROM_CAMERA:
                try {
                    // The camera app wrote the shot to photoUri, and the crop step reads it from
                    // there.
                    cropImageUriByTakePhoto();//拍照后裁剪
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * A non-empty imgPath takes precedence and replaces the bitmap argument with the decoded file.
     * The result is JPEG at quality 100, encoded with Base64.DEFAULT, or null if compression
     * throws, as it does for a null bitmap.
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


    /**
     * Returns null both when decodeFile cannot decode the file and when it throws.
     */
    private static Bitmap readBitmap(String imgPath) {
        try {
            return BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null on IOException, such as a URI that cannot be opened; decodeStream can also give
     * null for data that is not an image.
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


    @Override
    protected void initData() {
        companyId = getIntent().getStringExtra("companyId");
        Map<String, String> paramsgeneration = new HashMap<>();
        paramsgeneration.put("companyId", companyId);
        RequestManager.request(Constants.GENERATION_EXAMINE_INFO, ClaimCreateverInfo.class, paramsgeneration, new RequestManager.OnResponseListener<ClaimCreateverInfo>() {
            @Override
            public void onResponse(ClaimCreateverInfo claimCreateverInfo) {
                // From this point on, uploads and the final submit carry the server-issued
                // verifyId.
                verifyId = claimCreateverInfo.getVerifyId();
                UIUtils.showTestToast("可以上传图片了");
            }
        });


    }


}
