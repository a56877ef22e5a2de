/*
 * Shows a directory of phone entries loaded through a TelListPresenter, lets the user search it,
 * and places a call to a tapped entry after a confirmation dialog. initData creates the presenter
 * and asks for the full list. The presenter hands rows back through addDataList, which refills
 * mItems, the same list the adapter draws from. A tap stores its row in currentPos and checks the
 * CALL_PHONE permission. If the permission is missing it is requested, and
 * onRequestPermissionsResult reopens the flow for that row with showNoticeDialog. The search
 * button builds a new presenter and sends it the typed text.
 */
package com.belvavia.idb.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.idb.R;
import com.belvavia.idb.common.adapter.listview.SupserAdapter;
import com.belvavia.idb.common.adapter.listview.ViewHolder;
import com.belvavia.idb.common.app.BaseActivity;
import com.belvavia.idb.common.app.Statusable;
import com.belvavia.idb.common.app.SwipeBackable;
import com.belvavia.idb.common.config.PopOfInput;
import com.belvavia.idb.common.util.S;
import com.belvavia.idb.common.widget.flydialog.MaterialDialog;
import com.belvavia.idb.common.widget.flydialog.OnBtnClickL;
import com.belvavia.idb.mvp.contract.TelListContract;
import com.belvavia.idb.mvp.model.bean.Tel;
import com.belvavia.idb.mvp.presenter.TelListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity implements SwipeBackable, Statusable, TelListContract.View {
    /**
     * Request code that marks the CALL_PHONE request in onRequestPermissionsResult; results with
     * any other code go to the superclass.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 3;
    private ListView mList;
    private SupserAdapter<Tel> mAdapter;
    /**
     * The adapter holds this exact list, so addDataList changes it in place instead of assigning a
     * new one; a new list would leave the adapter drawing stale rows.
     */
    private List<Tel> mItems  =new ArrayList<Tel>() ;
    private Context context = this ;
    private TextView search ;
    private EditText editText ;
    /**
     * Row tapped before a permission prompt, kept so the grant callback can open the dialog for
     * the same row.
     */
    private int currentPos ;
    /**
     * Reassigned on each non-empty search and by setPresenter, so it always refers to the most
     * recently created or injected presenter.
     */
    private TelListContract.Presenter tpresenter ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
    }

    @Override
    public void initView() {
        initToolBar();
        initData();
        mList = (ListView)findViewById(R.id.list_phone);

        // Binds one row per Tel: icon from getCoverUrl, address, title and number as text, and
        // industry in the name view.
        mAdapter = new SupserAdapter<Tel>(context , mItems , R.layout.item_contact) {
            @Override
            public void convert(ViewHolder holder, Tel bean , int position) {
                holder.setImageResource(R.id.img_item_contact_icon, bean.getCoverUrl());
                holder.setText(R.id.txt_item_contact_address, bean.getAddress());
                holder.setText(R.id.txt_item_contact_company, bean.getTitle());
                holder.setText(R.id.txt_item_contact_tel, bean.getNumber());
                // An empty industry hides the name view instead of showing a blank line; the else
                // branch must make it visible again because recycled row views may arrive hidden.
                if (S.isEmpty(bean.getIndustry())){
                   holder.setVisibility(R.id.txt_item_contact_name,false);
                }else {
                    holder.setVisibility(R.id.txt_item_contact_name, true);
                    holder.setText(R.id.txt_item_contact_name, bean.getIndustry());
                }
            }
        };
       mList.setAdapter(mAdapter);
       mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               currentPos  =position  ;
               // Without the permission the dialog is not shown here; it opens from
               // onRequestPermissionsResult once the user grants it.
               if (ActivityCompat.checkSelfPermission(ContactActivity.this ,android.Manifest.permission.CALL_PHONE) !=  PackageManager.PERMISSION_GRANTED ){
                    ActivityCompat.requestPermissions(ContactActivity.this , new String[] {android.Manifest.permission.CALL_PHONE} , MY_PERMISSIONS_REQUEST_CALL_PHONE);
               }else {
                   showNoticeDialog(currentPos);
               }
           }
       });
        search = (TextView)findViewById(R.id.phone_search );
        editText = (EditText)findViewById(R.id.phone_account) ;
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank query does nothing, so no request is made and the current list stays.
                if (editText.getText() != null && !"".equals(editText.getText().toString())){
                    tpresenter  =new TelListPresenter(ContactActivity.this) ;
                    tpresenter.loadsearch(editText.getText().toString());
                }
            }
        });




    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE){
            // An empty grantResults array means the request ended without an answer, and it is
            // handled as a denial with a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
              showNoticeDialog(currentPos);
            }else {
                t("没有取得拨打电话的权限");
            }
        }else {
            super.onRequestPermissionsResult(requestCode ,permissions ,grantResults);
        }
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_mvp_toolbar_with_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("电话黄页");
    }
    private void initData(){
        tpresenter = new TelListPresenter(this) ;
        tpresenter.loadall() ;
    }
    /**
     * The position indexes mItems, so the list must still hold that row when the dialog builds its
     * text and when the confirm button is pressed.
     */
    private void showNoticeDialog(final int position){
        final MaterialDialog dialog = new MaterialDialog(this) ;
        dialog.btnNum(2)
                .title("温馨提示")
                .content("是否要拨打" + mItems.get(position).getTitle() +"的电话\n"+ mItems.get(position).getNumber())
                .btnText("取消" ,"确定")

                .show();

        // The first listener belongs to the first button text and only closes the dialog; the
        // second closes it and dials.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();

                        // ACTION_CALL starts the call at once rather than opening the dialer with
                        // the number filled in.
                        Intent intent = new Intent(Intent.ACTION_CALL) ;
                        Uri data = Uri.parse("tel:"+mItems.get(position).getNumber()) ;
                        intent.setData(data);
                        // The permission is checked again at confirm time; if it is no longer
                        // granted the call is not started and nothing is shown.
                        if (ActivityCompat.checkSelfPermission(ContactActivity.this ,android.Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED ){
                            startActivity(intent);
                        }
                    }
                }
        );
    }











    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initToolBar, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(String msg, PopOfInput type) {

    }

    @Override
    public void updateDataList(List<Tel> datas) {

    }

    /**
     * Replaces rather than appends: if 12 rows are shown and the presenter delivers 3, the list
     * ends with those 3.
     */
    @Override
    public void addDataList(List<Tel> datas) {
        Log.i("YUXIANG" ,"电话黄页条数"+datas.size());
        mItems.clear();
        mItems.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreComplete() {

    }

    @Override
    public void showLoadFirstComplete() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void showLoadFirstFailed() {

    }

    @Override
    public void showLoadMoreFailed() {

    }


    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setPresenter(TelListContract.Presenter presenter) {
        // Lets the presenter register itself; later calls go to whichever presenter was set last.
        tpresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
