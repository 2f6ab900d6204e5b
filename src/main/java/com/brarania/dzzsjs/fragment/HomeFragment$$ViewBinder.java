/*
 * Binds HomeFragment's ten view fields to views found by id in a source, and clears them again.
 * bind fetches each required view and casts it to the field's type. unbind sets every field back
 * to null, which is what the fragment's response handler tests for after its view is gone.
 */
package com.brarania.dzzsjs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain all ten ids.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.rl_fujin, "field 'rlFujin'");
    target.rlFujin = finder.castView(view, R.id.rl_fujin, "field 'rlFujin'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.rl_my_sore, "field 'rlMySore'");
    target.rlMySore = finder.castView(view, R.id.rl_my_sore, "field 'rlMySore'");
    view = finder.findRequiredView(source, R.id.rl_dianyuan_manager, "field 'rlDianyuanManager'");
    target.rlDianyuanManager = finder.castView(view, R.id.rl_dianyuan_manager, "field 'rlDianyuanManager'");
    view = finder.findRequiredView(source, R.id.rl_project_manager, "field 'rlProjectManager'");
    target.rlProjectManager = finder.castView(view, R.id.rl_project_manager, "field 'rlProjectManager'");
    view = finder.findRequiredView(source, R.id.rl_kehu_manager, "field 'rlKehuManager'");
    target.rlKehuManager = finder.castView(view, R.id.rl_kehu_manager, "field 'rlKehuManager'");
    view = finder.findRequiredView(source, R.id.tv_shop_score, "field 'tvShopScore'");
    target.tvShopScore = finder.castView(view, R.id.tv_shop_score, "field 'tvShopScore'");
    view = finder.findRequiredView(source, R.id.rl_shop_sore, "field 'rlShopSore'");
    target.rlShopSore = finder.castView(view, R.id.rl_shop_sore, "field 'rlShopSore'");
  }

  @Override public void unbind(T target) {
    // After this runs, each field stays null until bind is called again, so code that runs late
    // must check for null, as onResponse does.
    target.rlTitle = null;
    target.rlFujin = null;
    target.rlOrder = null;
    target.tvScore = null;
    target.rlMySore = null;
    target.rlDianyuanManager = null;
    target.rlProjectManager = null;
    target.rlKehuManager = null;
    target.tvShopScore = null;
    target.rlShopSore = null;
  }
}
