/*
 * Hosts four bottom tabs (home, message, order, mine), each backed by a fragment in
 * R.id.fr_content that is created only on first selection. Every switch goes through setSelect,
 * which hides all created fragments, greys every tab label, then adds or shows the chosen fragment
 * and highlights its label. Tabs are gated. With no stored userKey, the user is sent to
 * LoginActivity with the wanted tab index and this activity finishes. Message and order also need
 * the stored companyCount to be "1"; otherwise shop selection opens. The starting tab comes from
 * the "jumpDir" extra, and an "addType" of "addToMain" selects the mine tab.
 */
package com.brarania.dzzsjs.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.mine.MineSelectShopActivity;
import com.brarania.dzzsjs.activity.privacy.LoginActivity;
import com.brarania.dzzsjs.fragment.HomeFragment;
import com.brarania.dzzsjs.fragment.MineFragment;
import com.brarania.dzzsjs.fragment.OrderFragment;
import com.brarania.dzzsjs.fragment.message.MessageFragment;
import com.brarania.dzzsjs.utils.LogUtils;
import com.brarania.dzzsjs.utils.PreUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra; when onNewIntent sees it true, the order tab is selected and an existing order
	 * fragment gets initData.
	 */
	public static final String ORDER_SUCESS = "order_sucess";
	private TextView mTabHome;
	private TextView mTabMessage;
	private TextView mTabOrder;
	private TextView mTabMine;
	private HomeFragment mHomeFragment;
	private MessageFragment mMessageFragment;
	private OrderFragment mOrderFragment;
	private MineFragment mMineFragment;
	private String addType="";
    private final static String JUMPDIR_NAME = "jumpDir";
	/**
	 * Index 0..3 of the last tab asked for, sent to LoginActivity under JUMPDIR_NAME when the user
	 * key is missing.
	 */
	private int jumpDir;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_main);
		mTabHome = (TextView) findViewById(R.id.tv_bottom_home);
		mTabMessage = (TextView) findViewById(R.id.tv_bottom_message);
		mTabOrder = (TextView) findViewById(R.id.tv_bottom_order);
		mTabMine = (TextView) findViewById(R.id.tv_bottom_mine);
		initEvent();

	}

	private void initEvent() {
		mTabHome.setOnClickListener(this);
		mTabMessage.setOnClickListener(this);
		mTabOrder.setOnClickListener(this);
		mTabMine.setOnClickListener(this);

		// jumpDir still holds its default 0 here, so a redirect from this check carries 0, not the
		// intent's extra.
		if (checkUserKey()) {
			// A missing extra gives 0, the home tab.
			jumpDir = getIntent().getIntExtra(JUMPDIR_NAME, 0);
			LogUtils.i("JUMP-jump dir main",jumpDir+"");
			setSelect(jumpDir);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean orderSucess = intent.getBooleanExtra(ORDER_SUCESS, false);
		if (orderSucess) {
			// 执行刷新操作
			if (mOrderFragment == null) {
				setSelect(2);
			} else {
				setSelect(2);
				mOrderFragment.initData();
			}
		}
	}

    /**
     * Hides every existing fragment, then adds or shows the one for the index. An index outside
     * 0..3 leaves all hidden but still commits. All tabs are grayed here and only the chosen one
     * highlighted.
     */
    private void setSelect(int jumpDir) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        resetImgs();
        switch (jumpDir) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    // Added once and only shown afterwards, so the same instance and its state
                    // persist across tab switches.
                    transaction.add(R.id.fr_content, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                mTabHome.setCompoundDrawables(null,getTopDrawable(R.mipmap.index_down),null ,null );
                mTabHome.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 1:
                if (mMessageFragment == null) {
                    mMessageFragment = new MessageFragment();
                    transaction.add(R.id.fr_content, mMessageFragment);
                } else {
                    transaction.show(mMessageFragment);
                }
                mTabMessage.setCompoundDrawables(null, getTopDrawable(R.mipmap.message_down), null, null);
                mTabMessage.setTextColor(getResources().getColor(R.color.blue));

                break;
            case 2:
                if (mOrderFragment == null) {
                    mOrderFragment = new OrderFragment();
                    transaction.add(R.id.fr_content, mOrderFragment);
                } else {
                    transaction.show(mOrderFragment);
                }
                mTabOrder.setCompoundDrawables(null, getTopDrawable(R.mipmap.order_down), null, null);
                mTabOrder.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 3:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fr_content, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }
                mTabMine.setCompoundDrawables(null, getTopDrawable(R.mipmap.my_down), null, null);
                mTabMine.setTextColor(getResources().getColor(R.color.blue));
                break;
        }
        transaction.commit();
    }

    /**
     * True when a non-empty userKey is stored; otherwise it starts LoginActivity with the current
     * jumpDir and finishes this activity before returning false.
     */
    private boolean checkUserKey() {
        String userkey = PreUtils.getString(MainActivity.this, "userKey", "");
        if (TextUtils.isEmpty(userkey)) {
            Intent intent = new Intent();
            intent.putExtra(JUMPDIR_NAME,jumpDir);
			intent.setClass(MainActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return false;
		}
		return true;
	}


	/**
	 * Only fragments already created are hidden; null ones were never added to the transaction.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (mHomeFragment != null) {
			transaction.hide(mHomeFragment);
		}
		if (mMessageFragment != null) {
			transaction.hide(mMessageFragment);
		}
		if (mOrderFragment != null) {
			transaction.hide(mOrderFragment);
		}
		if (mMineFragment != null) {
			transaction.hide(mMineFragment);
		}

	}

	@Override
	protected void initData() {
		// getStringExtra returns null when the extra is absent, hence the null check before
		// equals.
		addType = getIntent().getStringExtra("addType");
		if (addType != null && addType.equals("addToMain")) {
			setSelect(3);
		}
	}
	@Override
	public void onClick(View v) {
		// setSelect grays the other tabs, so a refused tab leaves the shown one highlighted.
		switch (v.getId()) {
		case R.id.tv_bottom_home:
            jumpDir = 0;
			setSelect(0);
			break;
		case R.id.tv_bottom_message:
            // Set before the checks so a login redirect carries this tab, e.g. tapping order with
            // no key sends jumpDir 2.
            jumpDir = 1;
//			判断userkey
			if (checkUserKey() && checkCompanyCount(PreUtils.getString(this,"companyCount",""))) {
				setSelect(1);
			}
			break;
		case R.id.tv_bottom_order:
            jumpDir = 2;
//			判断userkey
			if (checkUserKey() && checkCompanyCount(PreUtils.getString(this,"companyCount",""))) {
				setSelect(2);
			}
			break;
		case R.id.tv_bottom_mine:
            jumpDir = 3;
//			判断userkey
			if (checkUserKey()) {
				setSelect(3);
			}
			break;
		}
	}
	/**
	 * Accepts only exactly "1"; any other value, such as "" or "2", opens MineSelectShopActivity
	 * and returns false, but this activity stays open.
	 */
	private boolean checkCompanyCount(String companyCount){
		if (!companyCount.equals("1")) {
			// 跳转到选择店铺页面
			Intent intent = new Intent();
            intent.setClass(MainActivity.this,MineSelectShopActivity.class);
			startActivity(intent);
		}

		return companyCount.equals("1");
	}

	private void resetImgs() {
		mTabHome.setCompoundDrawables(null,getTopDrawable(R.mipmap.index_up),null ,null );
		mTabHome.setTextColor(getResources().getColor(R.color.gray));

		mTabMessage.setCompoundDrawables(null,getTopDrawable(R.mipmap.message_up),null ,null );
		mTabMessage.setTextColor(getResources().getColor(R.color.gray));

		mTabOrder.setCompoundDrawables(null,getTopDrawable(R.mipmap.order_up),null ,null );
		mTabOrder.setTextColor(getResources().getColor(R.color.gray));

		mTabMine.setCompoundDrawables(null,getTopDrawable(R.mipmap.my_up),null ,null );
		mTabMine.setTextColor(getResources().getColor(R.color.gray));
	}

	// 返回一个图片
	private Drawable getTopDrawable(int ResId) {
		Drawable topDrawable = getResources().getDrawable(ResId);
		// setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
		// icon would have zero size and not show.
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),topDrawable.getMinimumHeight());
		return topDrawable;
	}
}
