/*
 * Shows one of six kinds of paged record lists in a RecyclerView, using a single item layout whose
 * status badge, date, avatar and key/value rows are filled differently per kind, plus one footer
 * row at the end that reports the load-more state. A caller picks the kind with setDataType and
 * hands over the matching list through its typed setter, which also makes that list the shared
 * mList that drives the item count. getItemCount adds one to mList's size, getItemViewType treats
 * the last position as the footer, and onBindViewHolder reads the typed list chosen by dataType at
 * the same position. The footer text follows the code set by setIsLoading, and under a
 * GridLayoutManager the footer is stretched across all columns.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.late.LateRegisterDetailListDataBean;
import com.belvatia.hqb.beans.record.BorrowKeyRecordBean;
import com.belvatia.hqb.beans.record.BulkGoodsRecordBean;
import com.belvatia.hqb.beans.record.FreshmanRecordBean;
import com.belvatia.hqb.beans.record.IllegalGoodsRecordBean;
import com.belvatia.hqb.beans.record.VisitorRecordBean;
import com.belvatia.hqb.widgets.KeyValueTextWidget;

import java.util.List;

/**
 * Item and footer holders share one adapter, so the holder type is the base
 * RecyclerView.ViewHolder and binding tells them apart with instanceof.
 */
public class RecordPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view types returned by getItemViewType and matched in onCreateViewHolder; no other
     * value is ever produced.
     */
    private final int TYPE_ITEM = 1;  	//ListItem的类型
    private final int TYPE_FOOTER = 2;  //Footer的类型

    /**
     * Receives the clicked row view and its layout position at click time; that position indexes
     * the same typed list the row was bound from.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    /**
     * Chooses both the typed list and the way onBindViewHolder fills the row; the switch has no
     * default branch, so a value outside 1 to 6 leaves item rows unfilled.
     */
    private int dataType;  //1为访客记录，2为钥匙借取记录，3为新生注册记录，4为大物件记录，5为违禁物品记录，6为晚到登记记录
    /**
     * The list whose size sets the row count; each typed setter points it at the same object it
     * stores, and it must stay that same list, since binding indexes the typed list with positions
     * derived from this one.
     */
    private List<?> mList;
    /**
     * One field per record kind; binding only reads the one matching dataType, so the others may
     * stay null.
     */
    private List<VisitorRecordBean.ParamBean.PageBean.RowsBean> visitorList;
    private List<BorrowKeyRecordBean.ParamBean.PageBean.RowsBean> borrowKeyList;
    private List<FreshmanRecordBean.ParamBean.PageBean.RowsBean> freshmanList;
    private List<BulkGoodsRecordBean.ParamBean.PageBean.RowsBean> bulkGoodsList;
    private List<IllegalGoodsRecordBean.ParamBean.PageBean.RowsBean> illegalGoodsList;
    private List<LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean> lateRegisterList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Kept from onAttachedToRecyclerView so the span lookup can ask for the current column count.
     */
    private GridLayoutManager gridManager;
    private GridSpanSizeLookup mGridSpanSizeLookup;
    /**
     * Read only when the footer is bound; a value outside 0 to 3 leaves the footer's text as it
     * was last set.
     */
    private int isLoading = 0;  //0代表可以加载更多，1正在加载，2代表没有更多数据,3代表数据刷新失败

    /**
     * The inflater is built once from this context, which is also kept for the string and drawable
     * lookups done while binding.
     */
    public RecordPickAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public List<VisitorRecordBean.ParamBean.PageBean.RowsBean> getVisitorList() {
        return visitorList;
    }

    /**
     * Sharing the reference means adds or clears the caller later makes on this list also change
     * the row count, once the adapter is notified.
     */
    public void setVisitorList(List<VisitorRecordBean.ParamBean.PageBean.RowsBean> visitorList) {
        this.visitorList = visitorList;
        mList = visitorList;
    }

    public List<BorrowKeyRecordBean.ParamBean.PageBean.RowsBean> getBorrowKeyList() {
        return borrowKeyList;
    }

    public void setBorrowKeyList(List<BorrowKeyRecordBean.ParamBean.PageBean.RowsBean> borrowKeyList) {
        this.borrowKeyList = borrowKeyList;
        mList = borrowKeyList;
    }

    public List<FreshmanRecordBean.ParamBean.PageBean.RowsBean> getFreshmanList() {
        return freshmanList;
    }

    public void setFreshmanList(List<FreshmanRecordBean.ParamBean.PageBean.RowsBean> freshmanList) {
        this.freshmanList = freshmanList;
        mList = freshmanList;
    }

    public List<BulkGoodsRecordBean.ParamBean.PageBean.RowsBean> getBulkGoodsList() {
        return bulkGoodsList;
    }

    public void setBulkGoodsList(List<BulkGoodsRecordBean.ParamBean.PageBean.RowsBean> bulkGoodsList) {
        this.bulkGoodsList = bulkGoodsList;
        mList = bulkGoodsList;
    }

    public List<IllegalGoodsRecordBean.ParamBean.PageBean.RowsBean> getIllegalGoodsList() {
        return illegalGoodsList;
    }

    public void setIllegalGoodsList(List<IllegalGoodsRecordBean.ParamBean.PageBean.RowsBean> illegalGoodsList) {
        this.illegalGoodsList = illegalGoodsList;
        mList = illegalGoodsList;
    }

    public List<LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean> getLateRegisterList() {
        return lateRegisterList;
    }

    public void setLateRegisterList(List<LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean> lateRegisterList) {
        this.lateRegisterList = lateRegisterList;
        mList = lateRegisterList;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Must match the typed setter that was used, because binding picks the list by this number
     * while the count comes from mList.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns the counted list, which is the same object as the typed list most recently set
     * through a typed setter unless setList replaced it.
     */
    public List<?> getList() {
        return mList;
    }

    /**
     * Changes only the counted list, not the typed list that binding reads, so the caller should
     * pass the same list object it gave the typed setter.
     */
    public void setList(List<?> list) {
        this.mList = list;
    }

    /**
     * Only stores the code; the footer shows it when next bound, so the caller has to notify the
     * adapter, for example for the last position, for the change to appear.
     */
    public void setIsLoading(int code){
        isLoading = code;
    }

    /**
     * 根据position获取当前item的类型。如果是最后一个，那么返回加载更多的item类型
     */
    @Override
    public int getItemViewType(int position) {
        // With 3 records getItemCount is 4, so positions 0 to 2 are items and 3 is the footer; an
        // empty list gives a count of 1 and position 0 is the footer.
        if(position == getItemCount() - 1){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is shared by all six record kinds; its labels and values are set per
        // kind while binding.
        if(viewType == TYPE_ITEM){
            View view = mLayoutInflater.inflate(R.layout.item_freshmanrecord_item_layout,null);
            return new ItemViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            View view = mLayoutInflater.inflate(R.layout.item_visitorrecord_footer_layout,null);
            return new FooterViewHolder(view);
        }
        // Reached only for a view type this adapter never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Item rows always come before the footer, so position stays within the typed list as long
        // as that list is the same object as mList.
        if(holder instanceof ItemViewHolder){
            // Starts as a single empty element; each case replaces it by splitting its time text
            // on a space before reading parts 0 and 1.
            String[] time = {""};
            switch (dataType) {
                case 1://访客记录对应的界面样式
                    VisitorRecordBean.ParamBean.PageBean.RowsBean visitorBean = visitorList.get(position);
                    //时间
                    String registTime = String.valueOf(visitorBean.getAddTime());
                    // String.valueOf turns a null reference into the text "null", so both empty
                    // text and that literal take the placeholder branch.
                    if(!"".equals(registTime)&&!"null".equals(registTime)){
                        // A value such as "A B" puts "A" on the date line and "B" into the time
                        // value.
                        time = registTime.split(" ");
                        ((ItemViewHolder) holder).date_tv.setText(setData(time[0]));  //日期
                        ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.visitorRecord_time));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(time[1]));  //时间

                    }else{
                        ((ItemViewHolder) holder).date_tv.setText(setData(""));  //日期
                        ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.visitorRecord_time));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(""));  //时间
                    }
                    //状态
                    int registNumber = visitorBean.getTotalStaffNumber();
                    // A positive total staff number marks the visit as still ongoing; zero or less
                    // shows the finished text and background.
                    if (registNumber > 0) {
                        ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.visitorRecord_visiting));
                        ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_visiting));
                    } else {
                        ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.visitorRecord_visited));
                        ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_visited));
                    }
                    //访客名字
                    ((ItemViewHolder) holder).name_kvt.setKeyText(mContext.getResources().getString(R.string.visitorRecord_name));
                    ((ItemViewHolder) holder).name_kvt.setValueText(setData(visitorBean.getRealName()));
                    //去向房间
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(visitorBean.getSchoolRoomName()));
                    //人数
                    ((ItemViewHolder) holder).number_kvt.setKeyText(mContext.getResources().getString(R.string.visitorRecord_number));
                    ((ItemViewHolder) holder).number_kvt.setValueText(setData(String.valueOf(registNumber))+mContext.getResources().getString(R.string.visitorRecord_person));

                    //设置图片
                    String picUrl = visitorBean.getUserHeadImg();
                    // Without an image URL the avatar falls back to a URI built from the
                    // fresco_packageName string plus a fixed numeric suffix, the same fallback
                    // cases 3, 4 and 5 use.
                    if(!TextUtils.isEmpty(picUrl)){
                        Uri uri=Uri.parse(picUrl);
                        ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
                    }else{
                        Uri uri=Uri.parse(mContext.getResources().getString(R.string.fresco_packageName)+"2131230853");
                        ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
                    }
                    // The handler is attached only when a listener exists at bind time, so a
                    // listener set later reaches only rows bound after it was set.
                    if (mOnItemClickListener != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when the click happens rather than captured
                                // at bind time, because the holder may since have been moved or
                                // rebound to another row.
                                int position = holder.getLayoutPosition();
                                mOnItemClickListener.onItemClick(holder.itemView,position);
                            }
                        });
                    }
                    break;
                case 2:  //钥匙借取记录对应的界面样式
                    // Reads the borrow-key row at the same position as the counted list, so this
                    // list must hold at least as many entries.
                    BorrowKeyRecordBean.ParamBean.PageBean.RowsBean borrowKeyBean = borrowKeyList.get(position);
                    //时间
                    String addTime = borrowKeyBean.getAddTime();
                    // The time is used as returned here, so a null reference is caught by
                    // TextUtils.isEmpty and the literal "null" by the second check.
                    if(!TextUtils.isEmpty(addTime)&&!"null".equals(addTime)){
                        time = addTime.split(" ");
                        ((ItemViewHolder) holder).date_tv.setText(setData(time[0]));  //日期
                        ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.borrowKeyRecord_time));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(time[1]));  //时间
                    }else{
                        ((ItemViewHolder) holder).date_tv.setText(setData(""));
                        ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.borrowKeyRecord_time));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(""));
                    }
                    // Returned keys get the status_visited background and pending returns the
                    // status_orange one; the count row is hidden in both branches.
                    if(borrowKeyBean.isBackStatus()){
                        ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.borrowKeyRecord_returned));
                        ((ItemViewHolder) holder).number_kvt.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_visited));
                    }else{
                        ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.borrowKeyRecord_returning));
                        ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_orange));
                        ((ItemViewHolder) holder).number_kvt.setVisibility(View.GONE);
                    }
                    //借钥匙人名字
                    ((ItemViewHolder) holder).name_kvt.setKeyText(mContext.getResources().getString(R.string.borrowKeyRecord_name));
                    ((ItemViewHolder) holder).name_kvt.setValueText(setData(borrowKeyBean.getBorrowedUserName()));
                    //去向房间
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(borrowKeyBean.getSchoolRoomName()));

                    if (mOnItemClickListener != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = holder.getLayoutPosition();
                                mOnItemClickListener.onItemClick(holder.itemView,position);
                            }
                        });
                    }
                    break;
                case 3:  //新生注册记录对应的界面样式
                    FreshmanRecordBean.ParamBean.PageBean.RowsBean freshmanBean = freshmanList.get(position);
                    String freshTime = String.valueOf(freshmanBean.getReportTime());
                    // Splitting only non-empty text means an empty value keeps time as the single
                    // empty element, and the else branch below never reads it.
                    if(!TextUtils.isEmpty(freshTime)){
                        time = freshTime.split(" ");
                    }
                    // A report time marks the student as registered; without one, both the status
                    // and the date line show the registering text.
                    if(!TextUtils.isEmpty(freshTime)&&!"null".equals(freshTime)){  //显示日期 已注册状态
                        ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.freshmanRecord_registered));
                        ((ItemViewHolder) holder).date_tv.setText(time[0]);//日期
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(time[1]));//时间
                    }else{  //注册中
                        ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.freshmanRecord_registering));
                        ((ItemViewHolder) holder).date_tv.setText(mContext.getResources().getString(R.string.freshmanRecord_registering));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(""));
                    }
                    ((ItemViewHolder) holder).name_kvt.setValueText(setData(freshmanBean.getRealName()));
                    String roomName = freshmanBean.getRoom();
                    if(!TextUtils.isEmpty(roomName)){
                        // The room text is split on hyphens and only the fifth part is shown, and
                        // only when there are more than five parts: "a-b-c-d-e-f" shows "e", while
                        // "a-b-c-d-e" shows the no-data placeholder; empty room text leaves
                        // room_kvt as it was.
                        String[] room = roomName.split("-");
                        if(room.length>5){
                            ((ItemViewHolder) holder).room_kvt.setValueText(setData(room[4]));//宿舍
                        }else{
                            ((ItemViewHolder) holder).room_kvt.setValueText(setData(""));//宿舍
                        }

                    }
                    ((ItemViewHolder) holder).number_kvt.setValueText(setData(freshmanBean.getNumber()));
                    if(!TextUtils.isEmpty(freshmanBean.getHeadImgUrl())){  //有照片显示照片
                        Uri uri=Uri.parse(freshmanBean.getHeadImgUrl());
                        ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
                    }else{  //没有照片显示默认图片
                        Uri uri=Uri.parse(mContext.getResources().getString(R.string.fresco_packageName)+"2131230853");
                        ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
                    }

                    // Unlike the other cases the handler is always attached and the listener is
                    // checked at click time, so freshman rows react to a listener set after
                    // binding.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener == null) {
                                return;
                            }
                            int position = holder.getLayoutPosition();
                            mOnItemClickListener.onItemClick(holder.itemView,position);
                        }
                    });
                    break;
                case 4://大物件记录对应的界面样式
                    BulkGoodsRecordBean.ParamBean.PageBean.RowsBean goodsBean = bulkGoodsList.get(position);
                    //时间
                    String goodsTime=goodsBean.getOutTime();
                    // The out time of the goods supplies the row's date and time.
                    if(!TextUtils.isEmpty(goodsTime) && !"null".equals(goodsTime)){
                        time = goodsTime.split(" ");
                        //日期
                        ((ItemViewHolder) holder).date_tv.setText(setData(time[0]));
                        //时间
                        ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.bulkGoodsRecord_time));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(time[1]));
                    }else{
                        ((ItemViewHolder) holder).date_tv.setText(setData(""));
                        ((ItemViewHolder) holder).time_kvt.setKeyText(setData(mContext.getResources().getString(R.string.bulkGoodsRecord_time)));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(""));
                    }
                    ((ItemViewHolder) holder).name_kvt.setKeyText(mContext.getResources().getString(R.string.bulkGoodsRecord_goods));
                    ((ItemViewHolder) holder).name_kvt.setValueText(setData(goodsBean.getGoodsName()));
                    ((ItemViewHolder) holder).number_kvt.setKeyText( mContext.getResources().getString(R.string.bulkGoodsRecord_goods));
                    ((ItemViewHolder) holder).number_kvt.setValueText(setData(goodsBean.getUserName()));
                    ((ItemViewHolder) holder).room_kvt.setKeyText( mContext.getResources().getString(R.string.bulkGoodsRecord_dorm));
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(goodsBean.getSchoolRoomName()));
                    //图片
                    String goodsImg = goodsBean.getGoodsImg();
                    if(!TextUtils.isEmpty(goodsImg)){
                        Uri uri=Uri.parse(goodsImg);
                        ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
                    }else{
                        Uri uri=Uri.parse(mContext.getResources().getString(R.string.fresco_packageName)+"2131230853");
                        ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
                    }
                    if (mOnItemClickListener != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = holder.getLayoutPosition();
                                mOnItemClickListener.onItemClick(holder.itemView,position);
                            }
                        });
                    }
                    break;
                case 5:  //违禁物品记录对应的界面样式
                    IllegalGoodsRecordBean.ParamBean.PageBean.RowsBean illegalGoodsBean = illegalGoodsList.get(position);
                    // Claimed goods show the claim time and unclaimed goods the book time; each
                    // branch sets its own badge text and background.
                    if(illegalGoodsBean.isStatus()){  //状态
                        ((ItemViewHolder) holder).status_tv.setText(setData(mContext.getResources().getString(R.string.illegalGoodsRecord_statusTrue)));
                        ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_visited));
                        // A null claim time becomes the text "null" with no space, so it splits
                        // into one part and both date and time show the placeholder; any other
                        // value without a space does the same.
                        String illTime = String.valueOf(illegalGoodsBean.getClaimTime());
                        String date;
                        String goodTime;
                        String[] stime = illTime.split(" ");
                        if(stime.length<2){
                            ((ItemViewHolder) holder).date_tv.setText(setData(""));//日期
                            ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.bulkGoodsRecord_time)); //时间
                            ((ItemViewHolder) holder).time_kvt.setValueText(setData(""));
                        }else{
                            date = stime[0];
                            goodTime = stime[1];
                            ((ItemViewHolder) holder).date_tv.setText(setData(date));//日期
                            ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.bulkGoodsRecord_time)); //时间
                            ((ItemViewHolder) holder).time_kvt.setValueText(setData(goodTime));
                        }

                    }else{
                        ((ItemViewHolder) holder).status_tv.setText(setData(mContext.getResources().getString(R.string.illegalGoodsRecord_statusFalse)));
                        ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_orange));
                        String illTime = String.valueOf(illegalGoodsBean.getBookTime());
                        // A value without a space becomes the date alone while the time falls back
                        // to the empty string, which setData turns into the placeholder; an empty
                        // or "null" date shows the placeholder too.
                        String[] otime = illTime.split(" ");
                        String date = otime[0];
                        String goodTime = otime.length > 1 ? otime[1] : "";
                        ((ItemViewHolder) holder).date_tv.setText(setData(date));//日期
                        ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.bulkGoodsRecord_time)); //时间
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(goodTime));
                    }
                    //物品图标
                    String illImg = illegalGoodsBean.getGoodsImg();
                    if(!TextUtils.isEmpty(illImg)){
                        Uri uri = Uri.parse(illImg);
                        ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
                    }else{
                        Uri uri = Uri.parse(mContext.getResources().getString(R.string.fresco_packageName)+"2131230853");
                        ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
                    }
                    ((ItemViewHolder) holder).room_kvt.setKeyText(mContext.getResources().getString(R.string.bulkGoodsRecord_dorm));
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(illegalGoodsBean.getSchoolRoomName()));
                    ((ItemViewHolder) holder).name_kvt.setKeyText(mContext.getResources().getString(R.string.bulkGoodsRegisterInfo_goods)); //物品名字
                    ((ItemViewHolder) holder).name_kvt.setValueText(setData(illegalGoodsBean.getGoodsName()));
                    ((ItemViewHolder) holder).number_kvt.setVisibility(View.GONE);
                    if (mOnItemClickListener != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = holder.getLayoutPosition();
                                mOnItemClickListener.onItemClick(holder.itemView,position);
                            }
                        });
                    }
                    break;
                case 6:  //晚到登记记录对应的界面样式
                    LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean lateRegisterBean = lateRegisterList.get(position);
                    // Stay type 1 gets the out badge on status_orange and 2 the in badge on
                    // status_visited; any other value leaves status_tv unchanged.
                    if(lateRegisterBean.getStayType()==1){
                        ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.lateRegisterRecord_out));
                        ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_orange));
                    }else if(lateRegisterBean.getStayType()==2){
                        ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.lateRegisterRecord_in));
                        ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_visited));
                    }
                    // Same split as the other kinds: a book time "A B" yields date "A" and time
                    // "B".
                    if(!TextUtils.isEmpty(lateRegisterBean.getBookTime())&&!"null".equals(lateRegisterBean.getBookTime())){
                        String[] timeall = lateRegisterBean.getBookTime().split(" ");
                        String date = timeall[0];
                        String ptime = timeall[1];
                        ((ItemViewHolder) holder).date_tv.setText(setData(date));//日期
                        ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.lateRegisterRecord_time));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(ptime));//时间
                    }else{
                        ((ItemViewHolder) holder).date_tv.setText(setData(""));//日期
                        ((ItemViewHolder) holder).time_kvt.setKeyText(mContext.getResources().getString(R.string.lateRegisterRecord_time));
                        ((ItemViewHolder) holder).time_kvt.setValueText(setData(""));//时间
                    }
                    ((ItemViewHolder) holder).name_kvt.setKeyText(mContext.getResources().getString(R.string.lateRegisterRecord_name));
                    ((ItemViewHolder) holder).name_kvt.setValueText(setData(lateRegisterBean.getUserName()));//学生名字
                    ((ItemViewHolder) holder).room_kvt.setKeyText(mContext.getResources().getString(R.string.lateRegisterRecord_room));//宿舍号
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(lateRegisterBean.getSchoolRoomName()));
                    ((ItemViewHolder) holder).number_kvt.setKeyText(mContext.getResources().getString(R.string.lateRegisterRecord_reason)); //原因
                    ((ItemViewHolder) holder).number_kvt.setValueText(setData(lateRegisterBean.getReason()));
                    if (mOnItemClickListener != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = holder.getLayoutPosition();
                                mOnItemClickListener.onItemClick(holder.itemView,position);
                            }
                        });
                    }
                    break;
            }
        }else if(holder instanceof FooterViewHolder){
            ((FooterViewHolder) holder).mTextView.setVisibility(View.VISIBLE);
            // The progress bar shows only while loading (1); the text reads load more for 0, no
            // more data for 2 and a failed refresh for 3.
            switch (isLoading){
                case 0:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);//进度条
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_loadMore)); //上拉显示更多
                    break;
                case 1:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);//进度条
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_loading)); //正在加载
                    break;
                case 2:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);//进度条
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_noMoreData)); //没有更多数据
                    break;
                case 3:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_dataFail));
                    break;
            }
        }
    }
    @Override
    public int getItemCount() {
        // One extra row for the footer, which exists even when the list is empty; mList has to be
        // set before the adapter is first counted.
        return mList.size()+1;
    }

    /**
     * 清空数据
     */
    public void resetData(){
        // Clears the shared list object itself, so the typed list set by the last setter and the
        // caller's own reference to it become empty too.
        mList.clear();
        notifyDataSetChanged();
    }
    /**
     * 设置item上的文字
     */
    public String setData(String data){
        // Empty text and the literal "null" both map to the record_noData placeholder so every
        // line shows a value; setData("") returns that placeholder and setData("5") returns "5".
        if(!TextUtils.isEmpty(data) && !"null".equals(data)){
            return data;
        }else{
            return mContext.getResources().getString(R.string.record_noData);
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only grid layouts need a span lookup; other managers are left as they are.
        RecyclerView.LayoutManager manager =  recyclerView.getLayoutManager();
        if(manager instanceof  GridLayoutManager){
            gridManager = ((GridLayoutManager) manager);
            // One lookup instance is created on first attach and reused if the adapter is attached
            // again.
            if(mGridSpanSizeLookup == null){
                mGridSpanSizeLookup = new GridSpanSizeLookup();
            }
            ((GridLayoutManager) manager).setSpanSizeLookup(mGridSpanSizeLookup);
        }
    }

    /**
     * Position mList.size() is the footer, one past the last item, so it takes every column while
     * each item takes one; with 10 items in a 3-column grid, position 10 gets span 3.
     */
    class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
        @Override
        public int getSpanSize(int position) {
            if(mList.size() == position){
                return gridManager.getSpanCount();
            }else{
                return 1;
            }
        }
    }
    /**
     * 显示每一个item的布局
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView  avator_iv; //头像
        private TextView status_tv,date_tv;  //状态  日期
        private KeyValueTextWidget  name_kvt,room_kvt,number_kvt,time_kvt;  //姓名   房间   人数   时间
        public ItemViewHolder(View view) {
            super(view);
            avator_iv= view.findViewById(R.id.freshmanRecord_item_avator_iv);
            status_tv= view.findViewById(R.id.freshmanRecord_item_status_tv);
            date_tv= view.findViewById(R.id.freshmanRecord_item_date_tv);
            name_kvt= view.findViewById(R.id.freshmanRecord_item_name_tv);
            room_kvt= view.findViewById(R.id.freshmanRecord_item_room_tv);
            number_kvt= view.findViewById(R.id.freshmanRecord_item_number_tv);
            time_kvt = view.findViewById(R.id.freshmanRecord_item_time_tv);
        }
    }
    /**
     * 显示记录底部栏
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ContentLoadingProgressBar mProgressBar;
        private TextView mTextView;

        public FooterViewHolder(View view) {
            super(view);
            mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.visitorRecord_footer_progressbar);
            mTextView = (TextView) view.findViewById(R.id.visitorRecord_footer_item_tv);

        }
    }
    /**
     * Replaces any earlier listener; for every kind except 3 it only applies to rows bound after
     * this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

}
