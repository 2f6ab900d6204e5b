/*
 * Shows a yes/no dialog for a shop over the running activity. With identity "1", confirming sends
 * a join request carrying the shop ID. On status 0 it then stores companyCount "1" and opens the
 * project screen. Any other identity opens the claim screen with the ID as an extra. The work
 * lives in the static method, and the activity hooks are empty.
 */
package com.brarania.dzzsjs.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.mine.MineClaimActivity;
import com.brarania.dzzsjs.activity.mine.MyProjectActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;

import java.util.HashMap;
import java.util.Map;

public class SelectShopDialog extends BaseActivity {

	public static void selectShopDialog(int position ,final String identity, String shopName, final String shopId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getRunActivity());
        builder.setMessage(shopName);
        
        if(identity.equals("1")){
        	builder.setTitle("是否加入？");
        }else {
        	builder.setTitle("是否认领");
        }
        
        // The positive button is labelled No and only closes the dialog; the Yes action sits on
        // the negative button.
        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
    		@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		dialog.dismiss();
        	    if(identity.equals("1")){
        	    	/*
        	    	 * 网络请求加入公司
        	    	 */
        			Map<String , String> paramssetShop = new HashMap<>();
        			paramssetShop.put("companyId", shopId);
        			RequestManager.request(Constants.SELECT_SHOP, BaseInfo.class, paramssetShop, new RequestManager.OnResponseListener<BaseInfo>() {
        				@Override
        				public void onResponse(BaseInfo baseInfo) {
        					// RequestManager calls this listener only for status 0, so this check
        					// always holds. No error listener is passed, so on failure the
        					// server's message shows as a toast.
        					if(baseInfo.getStatus() == 0){
        						UIUtils.showTestToast("加入成功");
        						PreUtils.putString(getRunActivity(), "companyCount", "1");
        						Intent in = new Intent(getRunActivity(),MyProjectActivity.class);
        						getRunActivity().startActivity(in);
        					}
        				}
        			});
        		}else{
        			/*
        			 * 跳转认领页面
        			 */
        			Intent in = new Intent(getRunActivity(),MineClaimActivity.class);
        			in.putExtra("companyId", shopId);
        			getRunActivity().startActivity(in);
        		}
        	}
        });
        builder.create().show();
        
	}

	public void setShop(){
	}

		@Override
		protected void initView() {
		}

		@Override
		protected void initData() {
		}
	
}
