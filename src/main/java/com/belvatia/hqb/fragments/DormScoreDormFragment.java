/*
 * Shows one mark template for a dorm room and stores what the user enters, either as per-item
 * scores or as a pick-one rating grid in room mode, or as per-student score rows in bed mode.
 * onCreateView reads the mark id, mode and room from the arguments, loads the template items into
 * list and builds the matching adapter. Bed mode also expands the items into list_bed, with a
 * header, item rows and a reason row for each occupied bed. A sticky EventBus MessageEvent of type
 * 0 carries the room to show; its handler reloads the values saved for the current day, week or
 * month period and posts back the total or the chosen rating. A ToBeCommitAll event writes the
 * shown values to the local tables, fills that event's payload and updates it through its DAO,
 * while showPop handles editing and posts the new total after each change.
 */
package com.belvatia.hqb.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.DormScoreRankAdapter;
import com.belvatia.hqb.adapters.SpacesItemDecoration;
import com.belvatia.hqb.db.BedMarkDao;
import com.belvatia.hqb.db.BedScoreDao;
import com.belvatia.hqb.db.BedsBeanDao;
import com.belvatia.hqb.db.FindByMarkIdBeanDao;
import com.belvatia.hqb.db.RoomMarkDao;
import com.belvatia.hqb.db.RoomRankDao;
import com.belvatia.hqb.db.RoomScoreDao;
import com.belvatia.hqb.db.RoomsBeanDao;
import com.belvatia.hqb.db.StuInfoDao;
import com.belvatia.hqb.db.ToBeCommitAllDao;
import com.belvatia.hqb.javabeans.BedMark;
import com.belvatia.hqb.javabeans.BedScore;
import com.belvatia.hqb.javabeans.BedsBean;
import com.belvatia.hqb.javabeans.FindByMarkIdBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.RoomMark;
import com.belvatia.hqb.javabeans.RoomRank;
import com.belvatia.hqb.javabeans.RoomScore;
import com.belvatia.hqb.javabeans.StuInfo;
import com.belvatia.hqb.javabeans.ToBeCommitAll;
import com.belvatia.hqb.javabeans.ToBeCommitBed;
import com.belvatia.hqb.marking.DormScoreAdapter;
import com.belvatia.hqb.marking.ScorePopWindow;
import com.belvatia.hqb.utils.Config;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.GsonUtil;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type field decides whether the room-wide list or the per-bed list_bed is live, and every
 * handler branches on it first.
 */
public class DormScoreDormFragment extends BaseGeeseFragment {
    private FindByMarkIdBeanDao findByMarkIdBeanDao;
    private RecyclerView recyclerview;
    private ScorePopWindow mScorePopWindow;
    private EditText editReason;
    private ToBeCommitAllDao commitAllDao;
    /**
     * Room id currently shown. It first comes from the roomPostiion argument, then from the id in
     * each type-0 MessageEvent, and it builds tags such as "12_7" for room 12 and mark 7.
     */
    private Long roomPostiion;
    private RoomMarkDao roomMarkDao;
    private RoomScoreDao roomScoreDao;
    private RoomRankDao roomRankDao;
    private StuInfoDao stuInfoDao;
    /**
     * Room score history loaded by the last type-0 event in score mode. myReceiver reads it to
     * restore the reason text.
     */
    private RoomMark mMark;
    /**
     * Loaded in rank mode. myReceiver falls back to it when mMark is null.
     */
    private RoomRank roomRank_his;//宿舍历史选项
    private RoomsBeanDao roomsBeanDao;
    private BedMarkDao bedMarkDao;
    private BedScoreDao bedScoreDao;
    private BedsBeanDao bedsBeanDao;
    private DormScoreAdapter scoreAdapter;
    private DormScoreRankAdapter rankAdapter;
    /**
     * Mark template id from the arguments. It stays -1 only until onCreateView reads it, and it
     * forms the second half of every room, bed and student tag.
     */
    private int ApartmentMarkId = -1;
    private myReceiver myReceiver;
    /**
     * Template items for this mark and type. Room mode shows and edits these rows directly; bed
     * mode only takes names, maximums, defaults and cycles from them.
     */
    private List<FindByMarkIdBean> list = new ArrayList<>();
    /**
     * Flattened bed-mode rows. Each occupied bed adds one header (isHead 0), one row per template
     * item (isHead 1) and one reason row (isHead 2); each empty bed adds a single header with user
     * id 0.
     */
    private List<FindByMarkIdBean> list_bed = new ArrayList<>();
    /**
     * Current period stamps keyed by a template item's cycle value: 0 holds the day stamp, 1 the
     * week stamp and 2 the month stamp.
     */
    private HashMap<Integer, String> CurrentTime = new HashMap<>();

    /**
     * Returns the rows the adapter edits: list in room mode and list_bed in bed mode.
     */
    public List<FindByMarkIdBean> getList() {
        if (type == 0) {
            return list;
        } else {
            return list_bed;
        }
    }

    /**
     * Adapter position of the row last tapped. It is set before showPop and read again when the
     * pop-up commits, so it indexes list or list_bed depending on type.
     */
    private int currentPos;
    private int type;//0是宿舍，1是床位
    private TextView tvReason;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration waits until here so that the views, adapters and lists built in
        // onCreateView already exist. Because the subscription is sticky, the last type-0
        // MessageEvent posted earlier is delivered at once and fills the rows for that room.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dorm_score_dorm, container, false);
        // A new receiver is created for each view, so the field always holds the instance
        // registered last, which is the one onDestroyView unregisters.
        myReceiver = new myReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("edit.text.null");
        getActivity().registerReceiver(myReceiver, intentFilter);
        // getArguments() must be non-null. Keys that are missing read as 0, which means room mode
        // and mark 0.
        ApartmentMarkId = getArguments().getInt("ApartmentMarkId");
        type = getArguments().getInt("type");
        roomPostiion = getArguments().getLong("roomPostiion");
        findByMarkIdBeanDao = GeeseApplicationUtils.getDaoSession().getFindByMarkIdBeanDao();
        roomsBeanDao = GeeseApplicationUtils.getDaoSession().getRoomsBeanDao();
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        editReason = (EditText) view.findViewById(R.id.edit_reason);
        tvReason = (TextView) view.findViewById(R.id.tv_reason);
        // Only room mode switches the reason views to visible here. Bed mode keeps its reasons in
        // the isHead 2 rows of list_bed.
        if (type == 0) {
            editReason.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.VISIBLE);
        }
        roomMarkDao = GeeseApplicationUtils.getDaoSession().getRoomMarkDao();
        roomScoreDao = GeeseApplicationUtils.getDaoSession().getRoomScoreDao();
        bedMarkDao = GeeseApplicationUtils.getDaoSession().getBedMarkDao();
        bedScoreDao = GeeseApplicationUtils.getDaoSession().getBedScoreDao();
        roomRankDao = GeeseApplicationUtils.getDaoSession().getRoomRankDao();
        commitAllDao = GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao();
        bedsBeanDao = GeeseApplicationUtils.getDaoSession().getBedsBeanDao();
        stuInfoDao = GeeseApplicationUtils.getDaoSession().getStuInfoDao();
        // Filled once per onCreateView. Every later period check and every save in this fragment
        // compares against these stamps.
        CurrentTime.put(0, TimeUtils.getDayOfYear());
        CurrentTime.put(1, TimeUtils.getWeekOfYear());
        CurrentTime.put(2, TimeUtils.getMonthOfYear());
        //获取本地单次或重复标记模板
        list = findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao
                .Properties.ApartmentMarkId.eq(ApartmentMarkId), FindByMarkIdBeanDao.Properties.Type.eq(type)).list();
        // Both branches read list.get(0), so the query must return at least one item. A
        // markTemplateType of 0 selects item scoring; any other value selects the rating grid.
        switch (type) {
            case 0://宿舍
                if (list.get(0).getMarkTemplateType() == 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerview.setLayoutManager(layoutManager);
                    scoreAdapter = new DormScoreAdapter(list, getActivity(), 0);
                    scoreAdapter.setOnItemClickListener(new DormScoreAdapter.onClick() {
                        @Override
                        public void click(int pos) {
                            // isNotFastClick filters out rapid repeated taps, so one tap opens the
                            // pop-up only once.
                            if (NoDoubleClickUtils.isNotFastClick()) {
                                currentPos = pos;
                                showPop();
                            }
                        }
                    });
                    recyclerview.setAdapter(scoreAdapter);
                } else {
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                    recyclerview.setLayoutManager(layoutManager);
                    rankAdapter = new DormScoreRankAdapter(list, getActivity());
                    rankAdapter.setOnItemClickListener(new DormScoreRankAdapter.onClick() {
                        @Override
                        public void click(int position) {
                            // Makes the selection exclusive. For example, tapping position 2 of 4
                            // leaves only row 2 selected.
                            for (int i = 0; i < list.size(); i++) {
                                if (i == position) {
                                    list.get(position).setSelect(true);
                                } else {
                                    list.get(i).setSelect(false);
                                }
                            }
                            rankAdapter.notifyDataSetChanged();
                            // Type 1 carries the chosen item's name here, while score mode posts
                            // the numeric total on the same type.
                            MessageEvent messageEvent = new MessageEvent(1);
                            messageEvent.setMessage(String.valueOf(list.get(position).getName()));
                            EventBus.getDefault().post(messageEvent);
                        }
                    });
                    // 50 is the spacing passed to SpacesItemDecoration for the two-column grid.
                    recyclerview.addItemDecoration(new SpacesItemDecoration(50));
                    recyclerview.setAdapter(rankAdapter);
                }
                break;
            case 1://床位
                if (list.get(0).getMarkTemplateType() == 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerview.setLayoutManager(layoutManager);
                    // Builds the same row layout as the type-0 event handler, but for the room
                    // given in the arguments; see list_bed for the row order.
                    List<BedsBean> beans = bedsBeanDao.queryBuilder().where(BedsBeanDao.Properties.RoomID.eq(roomPostiion)).list();
                    list_bed.clear();
                    if (beans != null) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).getStuID() != null) {
                                // A bed with a StuID must have a matching student record, because
                                // its name and id are read without a check.
                                StuInfo stuInfo = stuInfoDao.queryBuilder().where(StuInfoDao.Properties.UserId.eq(beans.get(i).getStuID())).unique();
                                BedMark bedMark = bedMarkDao.queryBuilder().where(BedMarkDao.Properties.Tag.eq(beans.get(i).getStuID() + "_" + ApartmentMarkId)).unique();
                                FindByMarkIdBean markIdBean1 = new FindByMarkIdBean();
                                markIdBean1.setIsHead(0);
                                markIdBean1.setName(stuInfo.getUserName());
                                markIdBean1.setUserID(stuInfo.getUserId());
                                list_bed.add(markIdBean1);
                                // Saved scores for this student under the tag userId_markId, for
                                // example "305_7".
                                List<BedScore> bedScores = bedScoreDao.queryBuilder().where(BedScoreDao.Properties.StudentTag.eq(stuInfo.getUserId() + "_" + ApartmentMarkId)).list();
                                // 默认选中的各项分类的分值
                                //最后一个bean为扣分原因item
                                for (int j = 0; j < list.size(); j++) {
                                    FindByMarkIdBean markIdBean = new FindByMarkIdBean();
                                    markIdBean.setIsHead(1);
                                    markIdBean.setName(list.get(j).getName());
                                    markIdBean.setUserID(stuInfo.getUserId());
                                    markIdBean.setTotalScore(list.get(j).getTotalScore());
                                    // Here stored scores are used whenever any exist, paired with
                                    // template items by position j, without the period check that
                                    // the event handler applies.
                                    if (bedScores.size() > 0)
                                        markIdBean.setRellScore(bedScores.get(j).getScore());
                                    else {
                                        markIdBean.setRellScore(list.get(j).getDefaultScore());
                                    }
                                    list_bed.add(markIdBean);
                                }
                                // Reason row with user id 0 and an empty name. A null stored
                                // reason becomes "", so the adapter always gets text.
                                FindByMarkIdBean markIdBean2 = new FindByMarkIdBean();
                                markIdBean2.setIsHead(2);
                                markIdBean2.setName("");
                                markIdBean2.setUserID(0L);
                                if (bedMark != null) {
                                    if (bedMark.getScoreDeductedReason() == null) {
                                        markIdBean2.setScoreDeductedReason("");
                                    } else {
                                        markIdBean2.setScoreDeductedReason(bedMark.getScoreDeductedReason());
                                    }
                                } else {
                                    markIdBean2.setScoreDeductedReason("");
                                }

                                list_bed.add(markIdBean2);
                            } else {
                                //用来标记是否是空床位
                                FindByMarkIdBean markIdBean = new FindByMarkIdBean();
                                markIdBean.setIsHead(0);
                                markIdBean.setUserID(0L);
                                markIdBean.setName("空床位");
                                list_bed.add(markIdBean);
                            }
                        }
                    }
                    // The adapter's third argument, 1, marks bed mode, just as 0 marked room mode
                    // above.
                    scoreAdapter = new DormScoreAdapter(list_bed, getActivity(), 1);
                    scoreAdapter.setOnItemClickListener(new DormScoreAdapter.onClick() {
                        @Override
                        public void click(int pos) {
                            if (NoDoubleClickUtils.isNotFastClick()) {
                                currentPos = pos;
                                showPop();
                            }
                        }
                    });
                    // Config.isClear is a shared static flag. This class sets it true after bed
                    // loads, saves and receiver resets, and false when room scores are reloaded or
                    // any score is edited.
                    Config.isClear = true;
                    scoreAdapter.setHasStableIds(true);
                    recyclerview.setAdapter(scoreAdapter);
                }
                break;
        }
        return view;
    }

    /**
     * Sticky, so a room chosen before this fragment registered still reaches it. Only type 0 is
     * handled, and its message must parse as a Long room id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getType() == 0) {
            // Running total posted at the end. It stays 0 in rank mode.
            int score = 0;
            Log.e("fragment收到点击房间消息", System.nanoTime() / 1000000 + "");
            // Replaces the room id used by every later tag, including the tags in the save
            // handler.
            roomPostiion = Long.valueOf(messageEvent.getMessage());
            switch (type) {
                case 0://分寝室
                    if (list.get(0).getMarkTemplateType() == 0) {
                        //根据模板查询出宿舍的分项评分依次加入adapter list   于本地历史记录改变后覆盖掉默认选项的内容
                        mMark = roomMarkDao.queryBuilder().where(RoomMarkDao.Properties.Tag.eq(roomPostiion + "_" + ApartmentMarkId)).unique();
                        //根据模板的类型(天 周 月)条目的id查询对应的分数
                        for (int i = 0; i < list.size(); i++) {
                            if (mMark == null) {
                                list.get(i).setRellScore(list.get(i).getDefaultScore());
                            } else if (CurrentTime.get(list.get(i).getCycle()).equals(mMark.getScore().get(i).getTime())) {
                                list.get(i).setRellScore(mMark.getScore().get(i).getScore());
                            } else {
                                list.get(i).setRellScore(list.get(i).getDefaultScore());
                            }
                        }//如果有历史记录则展示扣分原因
                        if (mMark != null) {
                            Log.e("床位扣分原因", "原因原因 == " + mMark.getScoreDeductedReason());
                            editReason.setText(mMark.getScoreDeductedReason());
                        }
                        Config.isClear = false;
                        scoreAdapter.notifyDataSetChanged();
                        // Sums the item scores, so each rellScore must be an integer string. For
                        // example, 10, 8 and 5 post "23".
                        for (FindByMarkIdBean markIdBean : list)
                            score = score + Integer.parseInt(markIdBean.getRellScore());
                        MessageEvent messageEvent2 = new MessageEvent(1);
                        messageEvent2.setMessage(String.valueOf(score));
                        EventBus.getDefault().post(messageEvent2);
                    } else {//评级
                        roomRank_his = roomRankDao.queryBuilder().where(RoomRankDao.Properties.Tag.eq(roomPostiion + "_" + ApartmentMarkId)).unique();
                        // A rank history from an earlier period counts as none and every item is
                        // deselected, although its reason text is still shown below.
                        if (roomRank_his == null || !roomRank_his.getTime().equals(CurrentTime.get(list.get(0).getCycle()))) {
                            //没有当前周期的历史记录 则清空所有
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setSelect(false);
                            }
                        } else {//有当前周期的历史记录
                            for (int i = 0; i < list.size(); i++) {
                                if (roomRank_his.getRank().equals(list.get(i).getName())) {//如果名称一样  则高亮
                                    list.get(i).setSelect(true);
                                } else {//如果不一样 取消高亮
                                    list.get(i).setSelect(false);
                                }
                            }
                        }//如果有历史记录则展示扣分原因
                        if (roomRank_his != null) {
                            Log.e("床位扣分原因", "原因原因 == " + roomRank_his.getScoreDeductedReason());
                            editReason.setText(roomRank_his.getScoreDeductedReason());
                        }
                        rankAdapter.notifyDataSetChanged();
                        // The name of the last selected item, or "" when none is selected, is
                        // posted as type 1.
                        String rank = "";
                        for (FindByMarkIdBean markIdBean : list)
                            if (markIdBean.isSelect()) {
                                rank = markIdBean.getName();
                            }
                        MessageEvent messageEvent2 = new MessageEvent(1);
                        messageEvent2.setMessage(rank);
                        EventBus.getDefault().post(messageEvent2);
                    }
                    break;
                case 1:         //分床位
                    if (list.get(0).getMarkTemplateType() == 0) {
                        // Same row build as in onCreateView, except that a saved score is used
                        // only when its time matches the current stamp for its item's cycle.
                        List<BedsBean> beans = bedsBeanDao.queryBuilder().where(BedsBeanDao.Properties.RoomID.eq(roomPostiion)).list();
                        list_bed.clear();
                        for (int i = 0; i < beans.size(); i++) {//遍历宿舍中的床位
                            if (beans.get(i).getStuID() != null) {
                                StuInfo stuInfo = stuInfoDao.queryBuilder().where(StuInfoDao.Properties.UserId.eq(beans.get(i).getStuID())).unique();
                                Long userID = beans.get(i).getStuID();
                                BedMark bedMark = bedMarkDao.queryBuilder().where(BedMarkDao.Properties.Tag.eq(userID + "_" + ApartmentMarkId)).unique();
                                FindByMarkIdBean markIdBean1 = new FindByMarkIdBean();
                                markIdBean1.setIsHead(0);
                                markIdBean1.setName(stuInfo.getUserName());
                                markIdBean1.setUserID(stuInfo.getUserId());
                                list_bed.add(markIdBean1);
                                List<BedScore> bedScores = bedScoreDao.queryBuilder().where(BedScoreDao.Properties.StudentTag.eq(stuInfo.getUserId() + "_" + ApartmentMarkId)).list();
                                //根据模板查询出各项默认选中的分值
                                //最后一个bean为扣分原因item
                                for (int j = 0; j < list.size(); j++) {
                                    FindByMarkIdBean markIdBean = new FindByMarkIdBean();
                                    markIdBean.setIsHead(1);
                                    markIdBean.setName(list.get(j).getName());
                                    markIdBean.setUserID(stuInfo.getUserId());
                                    markIdBean.setTotalScore(list.get(j).getTotalScore());
                                    //根据模板的类型(天 周 月)条目的id查询对应的分数
                                    if (bedScores.size() > 0 && CurrentTime.get(list.get(j).getCycle()).equals(bedScores.get(j).getTime())) {
                                        markIdBean.setRellScore(bedScores.get(j).getScore());
                                    } else {
                                        markIdBean.setRellScore(list.get(j).getDefaultScore());
                                    }
                                    list_bed.add(markIdBean);
                                }
                                FindByMarkIdBean markIdBean2 = new FindByMarkIdBean();
                                markIdBean2.setIsHead(2);
                                markIdBean2.setName("");
                                markIdBean2.setUserID(0L);
                                if (bedMark != null) {
                                    Log.e("床位评论", "留言===" + bedMark.getScoreDeductedReason());
                                    if (bedMark.getScoreDeductedReason() == null) {
                                        markIdBean2.setScoreDeductedReason("");
                                    } else {
                                        markIdBean2.setScoreDeductedReason(bedMark.getScoreDeductedReason());
                                    }
                                } else {
                                    markIdBean2.setScoreDeductedReason("");
                                }
                                list_bed.add(markIdBean2);
                            } else {
                                //用来标记是否是空床位
                                FindByMarkIdBean markIdBean = new FindByMarkIdBean();
                                markIdBean.setIsHead(0);
                                markIdBean.setUserID(0L);
                                markIdBean.setName("空床位");
                                list_bed.add(markIdBean);
                            }
                        }
                        Config.isClear = true;
                        scoreAdapter.notifyDataSetChanged();
                        // Total over all rows of list_bed. It is posted as type 5 rather than the
                        // room's type 1.
                        for (FindByMarkIdBean markIdBean : list_bed)
                            score = score + Integer.parseInt(markIdBean.getRellScore());
                        MessageEvent messageEvent2 = new MessageEvent(5);
                        messageEvent2.setMessage(String.valueOf(score));
                        EventBus.getDefault().post(messageEvent2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Save handler. It writes the shown values for the current room to the local tables, copies
     * the payload into the received ToBeCommitAll and persists that record through commitAllDao.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ToBeCommitAll messageEvent) {
        switch (type) {
            case 0:
                if (list.get(0).getMarkTemplateType() == 0) {
                    // Old per-item rows for the tag room_mark are deleted first, so exactly one
                    // RoomScore per template item remains, in template order.
                    List<RoomScore> roomScores = roomScoreDao.queryBuilder().where(RoomScoreDao.Properties.RoomTag.eq(roomPostiion + "_" + ApartmentMarkId)).list();
                    roomScoreDao.deleteInTx(roomScores);
                    for (int i = 0; i < list.size(); i++) {
                        RoomScore roomScore = new RoomScore();
                        roomScore.setScore(list.get(i).getRellScore());
                        roomScore.setRoomTag(roomPostiion + "_" + ApartmentMarkId);
                        // Each row is stamped with the current stamp for its own item's cycle,
                        // which is the value the reload check compares against.
                        roomScore.setTime(CurrentTime.get(list.get(i).getCycle()));
                        roomScoreDao.insertOrReplace(roomScore);
                    }
                    int allScore = 0;
                    for (FindByMarkIdBean markIdBean : list) {
                        allScore = allScore + Integer.parseInt(markIdBean.getRellScore());
                    }
                    // Only one RoomMark per tag is kept: the old one is removed before the new
                    // total and reason are inserted.
                    RoomMark roomMark = roomMarkDao.queryBuilder().where(RoomMarkDao.Properties.Tag.eq(roomPostiion + "_" + ApartmentMarkId)).unique();
                    if (roomMark != null) {
                        roomMarkDao.delete(roomMark);
                    }
                    RoomMark roomMark1 = new RoomMark();
                    // The mark itself takes the stamp for the first item's cycle.
                    roomMark1.setTime(CurrentTime.get(list.get(0).getCycle()));

                    roomMark1.setRoomID(roomPostiion);
                    roomMark1.setTag(roomPostiion + "_" + ApartmentMarkId);
                    roomMark1.setAllScore(String.valueOf(allScore));
                    roomMark1.setScoreDeductedReason(editReason.getText().toString());
                    roomMarkDao.insertOrReplace(roomMark1);
                    //----添加提交 未提交
                    List<ToBeCommitBed.ListBean> listBeans = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ToBeCommitBed.ListBean listBean = new ToBeCommitBed.ListBean();
                        listBean.setScore(list.get(i).getRellScore());
                        // The payload pairs each score with its template item id and is stored on
                        // the event as JSON.
                        listBean.setScoreTemplateId(list.get(i).getId().intValue());
                        listBeans.add(listBean);
                    }
                    messageEvent.setRoomMarkList(GsonUtil.getInstance().objectToJson(listBeans));
                    messageEvent.setScoreDeductedReason(editReason.getText().toString());
                    Log.d("----", "寝室评分fragment收到保存信息");
                } else {//评级
                    // Rank mode keeps one RoomRank per tag, with the same delete-then-insert
                    // steps.
                    RoomRank roomRank = roomRankDao.queryBuilder().where(RoomRankDao.Properties.Tag.eq(roomPostiion + "_" + ApartmentMarkId)).unique();
                    if (roomRank != null) {
                        roomRankDao.delete(roomRank);
                    }
                    RoomRank roomRank1 = new RoomRank();
                    roomRank1.setTime(CurrentTime.get(list.get(0).getCycle()));
                    // If several items are selected, the last one wins. With none selected,
                    // setRank is never called.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            roomRank1.setRank(list.get(i).getName());
                        }
                    }
                    roomRank1.setTag(roomPostiion + "_" + ApartmentMarkId);
                    roomRank1.setScoreDeductedReason(editReason.getText().toString());
                    roomRankDao.insertOrReplace(roomRank1);
                    //----添加提交 未提交
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            messageEvent.setScore(list.get(i).getName());
                            messageEvent.setScoreTemplateId(String.valueOf(list.get(i).getId()));
                            messageEvent.setLevelTemplateId(list.get(i).getId().intValue());
                        }
                    }
                    messageEvent.setScoreDeductedReason(editReason.getText().toString());
                    Log.d("----", "寝室评级fragment收到保存信息");
                }
                break;
            case 1:
                if (list.get(0).getMarkTemplateType() == 0) {
                    for (int i = 0; i < list_bed.size(); i++) {
                        // A header row with a non-zero user id marks an occupied bed. Empty-bed
                        // headers carry 0 and are skipped.
                        if (list_bed.get(i).getIsHead() == 0 && list_bed.get(i).getUserID() != 0) {
                            Long userID = list_bed.get(i).getUserID();
                            List<BedScore> bedScores = bedScoreDao.queryBuilder().where(BedScoreDao.Properties.StudentTag.eq(userID + "_" + ApartmentMarkId)).list();
                            // All stored scores for this student are replaced, not merged.
                            bedScoreDao.deleteInTx(bedScores);
                            // Counts this student's score rows so that score row n lines up with
                            // template item n.
                            int itemIndex = 0;
                            // Scans the whole of list_bed for this student's isHead 1 rows, which
                            // come in template order after the student's header.
                            for (int j = 0; j < list_bed.size(); j++)
                                if (list_bed.get(j).getUserID().longValue() == userID.longValue() && list_bed.get(j).getIsHead() == 1) {
                                    BedScore bedScore = new BedScore();
                                    bedScore.setScore(list_bed.get(j).getRellScore());
                                    bedScore.setStudentTag(userID + "_" + ApartmentMarkId);
                                    // Each bed score is stamped with its own template item's
                                    // cycle.
                                    bedScore.setTime(CurrentTime.get(list.get(itemIndex++).getCycle()));
                                    bedScore.setTotleScore(list_bed.get(j).getTotalScore());
                                    bedScoreDao.insertOrReplace(bedScore);
                                }
                        }
                    }
                    //----添加提交 未提交
                    List<ToBeCommitBed> toBeCommitBeds = new ArrayList<>();
                    // The payload is rebuilt from the bed table and the BedScores just written,
                    // not from the adapter rows.
                    List<BedsBean> beans = bedsBeanDao.queryBuilder().where(BedsBeanDao.Properties.RoomID.eq(roomPostiion)).list();
                    // ii counts the empty beds met so far, each of which took one row instead of a
                    // full block.
                    int ii = 0;

                    for (int k = 0; k < beans.size(); k++) {
                        //遍历宿舍中的床位
                        if (beans.get(k).getStuID() != null) {
                            StuInfo stuInfo = stuInfoDao.queryBuilder().where(StuInfoDao.Properties.UserId.eq(beans.get(k).getStuID())).unique();

                            ToBeCommitBed toBeCommitBed = new ToBeCommitBed();
                            toBeCommitBed.setBedId(beans.get(k).getSchoolBedId().intValue());
                            toBeCommitBed.setName(beans.get(k).getSchoolBedName());

                            // Read again after the save above, so it holds one score per template
                            // item in insertion order.
                            List<BedScore> bedScores = bedScoreDao.queryBuilder().where(BedScoreDao.Properties.StudentTag.eq(stuInfo.getUserId() + "_" + ApartmentMarkId)).list();
                            // Reason row index: each occupied bed uses bedScores.size() + 2 rows
                            // and each earlier empty bed uses one. With 3 items and beds occupied,
                            // empty, occupied, k=0 gives 5*1-1+0 = 4 and k=2 with ii=1 gives
                            // 5*2-1+1 = 10, the last row of each block. Any exception here leaves
                            // the payload reason unset.
                            try {
                                Log.e("床位评论", "留言===" + list_bed.get((bedScores.size() + 2) * (k + 1 - ii) - 1 + ii).getScoreDeductedReason());
                                if (list_bed.get((bedScores.size() + 2) * (k + 1 - ii) - 1 + ii).getScoreDeductedReason() != null) {
                                    toBeCommitBed.setScoreDeductedReason(list_bed.get((bedScores.size() + 2) * (k + 1 - ii) - 1 + ii).getScoreDeductedReason());
                                }
                            } catch (Exception e) {

                            }

                            List<ToBeCommitBed.ListBean> scoreBeans = new ArrayList<>();
                            // Scores and template ids are paired by position i.
                            for (int i = 0; i < list.size(); i++) {
                                ToBeCommitBed.ListBean scoreBean = new ToBeCommitBed.ListBean();
                                scoreBean.setScore(bedScores.get(i).getScore());
                                scoreBean.setScoreTemplateId(list.get(i).getId().intValue());
                                scoreBeans.add(scoreBean);
                            }
                            toBeCommitBed.setList(scoreBeans);
                            toBeCommitBeds.add(toBeCommitBed);
                            // When the reason row holds a non-null value, a BedMark with that
                            // reason replaces any stored one for the student.
                            if (list_bed.get((bedScores.size() + 2) * (k + 1 - ii) - 1 + ii).getScoreDeductedReason() != null) {
                                BedMark bedMark = bedMarkDao.queryBuilder().where(BedMarkDao.Properties.Tag.eq(beans.get(k).getStuID() + "_" + ApartmentMarkId)).unique();
                                if (bedMark != null) {
                                    bedMarkDao.delete(bedMark);
                                }
                                BedMark bedMark1 = new BedMark();
                                bedMark1.setStudentID(beans.get(k).getStuID());
                                bedMark1.setTag(beans.get(k).getStuID() + "_" + ApartmentMarkId);
                                bedMark1.setScoreDeductedReason(list_bed.get((bedScores.size() + 2) * (k + 1 - ii) - 1 + ii).getScoreDeductedReason());
                                bedMarkDao.insertOrReplace(bedMark1);

                            }
                        } else {
                            ii++;
                        }
                    }
                    // The lock is on the event object itself, which is also held around the update
                    // below.
                    synchronized (messageEvent) {
                        messageEvent.setBedMarkList(GsonUtil.getInstance().objectToJson(toBeCommitBeds));
                    }
                    Log.d("----", "床位评分fragment收到保存信息");
                }
                break;
            default:
                break;
        }
        // Runs in every mode, so the event record is updated even when this fragment added nothing
        // to it.
        synchronized (messageEvent) {
            commitAllDao.update(messageEvent);
        }
        // After saving, the reason box is cleared and the adapter is set again, which makes the
        // RecyclerView rebind every row.
        editReason.setText("");
        Config.isClear = true;
        if (recyclerview != null && scoreAdapter != null)
            recyclerview.setAdapter(scoreAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * EventBus registration follows the view: it is dropped in onDestroyView and made again in
     * onActivityCreated. This removes any registration still held when the fragment goes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the score pop-up for row currentPos, with that row's totalScore as the maximum, so
     * that value must parse as an int.
     */
    private void showPop() {
        int score = 0;
        switch (type) {
            case 0:
                score = Integer.parseInt(list.get(currentPos).getTotalScore());
                break;
            case 1:
                score = Integer.parseInt(list_bed.get(currentPos).getTotalScore());
                break;
        }
        int finalScore = score;
        // The window is built only once. Its callback reads type and currentPos when it fires, so
        // the same instance serves later taps, and upData passes in each new maximum.
        if (mScorePopWindow == null) {
            mScorePopWindow = new ScorePopWindow(score, getActivity(), new ScorePopWindow.commit() {
                @Override
                public void commit(String content) {
                    // An empty entry counts as 0.
                    if (content.equals(""))
                        content = "0";
                    int score_ = 0;
                    Config.isClear = false;
                    switch (type) {
                        case 0:
                            // Room mode: updates the tapped item and posts the new total as type
                            // 1. For example, items 10, 8 and 5 with the 8 changed to 6 post "21".
                            list.get(currentPos).setRellScore(content);
                            for (FindByMarkIdBean markIdBean : list)
                                score_ = score_ + Integer.parseInt(markIdBean.getRellScore());
                            MessageEvent messageEvent2 = new MessageEvent(1);
                            messageEvent2.setMessage(String.valueOf(score_));
                            EventBus.getDefault().post(messageEvent2);
                            break;
                        case 1:
                            // Bed mode: currentPos indexes list_bed, and the total over all its
                            // rows is posted as type 5.
                            list_bed.get(currentPos).setRellScore(content);
                            for (FindByMarkIdBean markIdBean : list_bed)
                                score_ = score_ + Integer.parseInt(markIdBean.getRellScore());
                            MessageEvent messageEvent3 = new MessageEvent(5);
                            messageEvent3.setMessage(String.valueOf(score_));
                            EventBus.getDefault().post(messageEvent3);
                            break;
                    }
                    scoreAdapter.notifyDataSetChanged();
                }
            });
        }
        mScorePopWindow.upData(finalScore);
        mScorePopWindow.showAtLocation(recyclerview, Gravity.CENTER, 0, 0);
    }

    /**
     * Handles the "edit.text.null" broadcast by restoring the reason box from the last loaded room
     * score history, else from the rank history, else clearing it.
     */
    public class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (editReason != null) {
                if (mMark != null) {
                    if (mMark.getScoreDeductedReason() == null || mMark.getScoreDeductedReason().equals("")) {
                        editReason.setText("");
                    } else
                        editReason.setText(mMark.getScoreDeductedReason());
                } else if (roomRank_his != null) {
                    if (roomRank_his.getScoreDeductedReason() == null || roomRank_his.getScoreDeductedReason().equals("")) {
                        editReason.setText("");
                    } else
                        editReason.setText(roomRank_his.getScoreDeductedReason());
                } else {
                    editReason.setText("");
                }
                // The flag is set only when the reason view exists.
                Config.isClear = true;
                Log.e("刷新adapter","刷新adapter222");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Releases the receiver registered in onCreateView, so each inflate is paired with one
        // unregister.
        getActivity().unregisterReceiver(myReceiver);
    }
}
