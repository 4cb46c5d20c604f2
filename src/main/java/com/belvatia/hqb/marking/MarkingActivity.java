/*
 * Runs the screen for scoring one dorm room against the scoring template whose id arrives in the
 * "modelId" extra. On start it downloads the template's room and bed items into the local
 * FindByMarkIdBean table, or uses rows already stored there when offline. It then builds pager
 * pages for room items, bed items and photos. Selecting a room in the inherited building tree
 * updates roomPosition and posts its id as a sticky event for the pages, and the pages send totals
 * back over EventBus for the bottom bar. Save shows a result panel computed from the current
 * input, and save-and-next writes a pending-commit record and a room status stamped with the
 * current period before moving to the next room.
 */
package com.belvatia.hqb.marking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.FragmentAdapter;
import com.belvatia.hqb.baseActivity.FlatTreeBaseActivity;
import com.belvatia.hqb.db.BedScoreDao;
import com.belvatia.hqb.db.BedsBeanDao;
import com.belvatia.hqb.db.FindByMarkIdBeanDao;
import com.belvatia.hqb.db.FlatTreeBeanDao;
import com.belvatia.hqb.db.RoomMarkDao;
import com.belvatia.hqb.db.RoomRankDao;
import com.belvatia.hqb.db.RoomStatusDao;
import com.belvatia.hqb.db.StuInfoDao;
import com.belvatia.hqb.db.ToBeCommitAllDao;
import com.belvatia.hqb.fragments.DormScoreDormFragment;
import com.belvatia.hqb.fragments.DormScorePhotoFragment;
import com.belvatia.hqb.javabeans.BedScore;
import com.belvatia.hqb.javabeans.BedsBean;
import com.belvatia.hqb.javabeans.FindByMarkId;
import com.belvatia.hqb.javabeans.FindByMarkIdBean;
import com.belvatia.hqb.javabeans.FlatTreeBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.RoomMark;
import com.belvatia.hqb.javabeans.RoomRank;
import com.belvatia.hqb.javabeans.RoomStatus;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.javabeans.StuInfo;
import com.belvatia.hqb.javabeans.ToBeCommitAll;
import com.belvatia.hqb.javabeans.resultAdapterBean;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.Config;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.widgets.NoScrollViewPager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on the building/floor/room tree screen; ApartmentMarkId, TYPE and NextRoom() are
 * inherited rather than declared here, and the overridden RoomClick and FlatClick are that
 * screen's selection callbacks.
 */
public class MarkingActivity extends FlatTreeBaseActivity {

    //寝室得分和寝室级别数据表
    private RoomMarkDao roomMarkDao;
    /**
     * Rank text for templates whose markTemplateType is not 0, while roomMarkDao holds the numeric
     * total for type 0; both are looked up by the tag "roomId_templateId".
     */
    private RoomRankDao roomRankDao;
    //获取待提交的数据
    private ToBeCommitAllDao commitAllDao;
    //床位数据表
    private BedsBeanDao bedsBeanDao;
    //获取寝室状态表
    private RoomStatusDao roomStatusDao;
    //床位得分表
    private BedScoreDao bedScoreDao;
    //获取寝室中学生信息
    private StuInfoDao stuInfoDao;
    //楼栋树数据表
    private FlatTreeBeanDao flatTreeBeanDao;
    //获取打分项目
    private FindByMarkIdBeanDao findByMarkIdBeanDao;
    //宿舍
    private DormScoreDormFragment dormScoreDormFragment1;
    //床位
    private DormScoreDormFragment dormScoreDormFragment2;
    //当前楼栋的id
    private int buildingPosition;
    //  当前区域楼层的id
    private Long floorPosition = 0L;
    /**
     * School room id of the selected room; 0 until a room is clicked, and part of every
     * "room_template" tag used in lookups and saves.
     */
    private Long roomPosition = 0L;
    private RadioGroup radioGroup;
    private TextView score_level;
    /**
     * Assigned only in initFragment, so it stays null when no template rows exist for this
     * template id.
     */
    private NoScrollViewPager viewPager;
    /**
     * Maps a template cycle (0, 1, 2) to the current day, week and month strings; a stored mark,
     * rank or status counts as belonging to this period only when its time equals the entry for
     * the template's cycle.
     */
    private HashMap<Integer, String> CurrentTime = new HashMap<>();
    /**
     * resultList is shared with this adapter, so setResultPage refills the same list and then
     * notifies it instead of creating a new one.
     */
    private ResultAdapter resultAdapter;
    private RecyclerView resultRecyclerView;
    private List<resultAdapterBean> resultList = new ArrayList<>();
    /**
     * result and data are the two panels of the screen; the code always shows one and hides the
     * other.
     */
    private LinearLayout result;
    private LinearLayout data;
    private Button save;
    /**
     * Room total from the last type 1 event on a type 0 template; setResultPage(1) reads it, and
     * it stays 0 until such an event arrives.
     */
    private int zongfen = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so that, offline, where getMark never sets them, no grade settings from an earlier
        // template are applied to this one.
        Config.isPersonScore = false;
        Config.isApartScore = false;
        TYPE = 1;
        // A missing extra gives template id 0, which finds no template rows, so initFragment then
        // shows the missing-template dialog.
        ApartmentMarkId = getIntent().getIntExtra("modelId", 0);
        setContentView(R.layout.activity_marking_layout);
        // Registered before any pages exist so that the type 1 and type 5 events they post once
        // built are received.
        EventBus.getDefault().register(this);
        enableBack(true, new SimpleDateFormat("yyyy年MM月dd日").format(System.currentTimeMillis()));
        result = (LinearLayout) findViewById(R.id.result);
        save = (Button) findViewById(R.id.save);
        data = (LinearLayout) findViewById(R.id.data);
        CurrentTime.put(0, TimeUtils.getDayOfYear());
        CurrentTime.put(1, TimeUtils.getWeekOfYear());
        CurrentTime.put(2, TimeUtils.getMonthOfYear());
        // All DAOs come from the one shared session, so rows written here are what the fragments
        // and other screens read.
        roomMarkDao = GeeseApplicationUtils.getDaoSession().getRoomMarkDao();
        roomRankDao = GeeseApplicationUtils.getDaoSession().getRoomRankDao();
        commitAllDao = GeeseApplicationUtils.getDaoSession().
                getToBeCommitAllDao();

        bedsBeanDao = GeeseApplicationUtils.getDaoSession().
                getBedsBeanDao();
        roomStatusDao = GeeseApplicationUtils.getDaoSession().
                getRoomStatusDao();
        bedScoreDao = GeeseApplicationUtils.getDaoSession().
                getBedScoreDao();
        stuInfoDao = GeeseApplicationUtils.getDaoSession().
                getStuInfoDao();
        flatTreeBeanDao = GeeseApplicationUtils.getDaoSession().
                getFlatTreeBeanDao();
        findByMarkIdBeanDao = GeeseApplicationUtils.getDaoSession().
                getFindByMarkIdBeanDao();
        score_level = (TextView) findViewById(R.id.score_level);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoDoubleClickUtils drops quick repeat taps; the accepted tap shows the result
                // panel built from the values entered so far (type 1).
                if (NoDoubleClickUtils.isNotFastClick()) {
                    result.setVisibility(View.VISIBLE);
                    data.setVisibility(View.GONE);
                    setResultPage(1);
                }
            }
        });
        // getMark ends in initFragment, directly when offline or from the network callback;
        // initResult creates resultAdapter, which setResultPage needs, and that only runs later on
        // a click.
        getMark();
        initResult();
    }

    @Override
    public void RoomClick(int position, RoomsBean bean) {
        super.RoomClick(position, bean);
        Log.d("点击房间号", "" + System.nanoTime() / 1000000);
        // A room id of -1 returns before any state changes, so the previous selection and panels
        // stay as they were.
        if (bean.getSchoolRoomId() == -1) {
            return;
        }
        roomPosition = bean.getSchoolRoomId();
        floorPosition = bean.getFloorID();
        // Empty rooms get a disabled save button, so neither the result page nor save-and-next can
        // be reached for them from this button.
        if (bean.isEmptyRoom() == true){
            save.setBackgroundColor(0xFFF2F2F2);
            save.setEnabled(false);
        } else{
            save.setBackgroundColor(0xFF01BC73);
            save.setEnabled(true);
        }
        //当前是日周月的哪一种
        int cycle=findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.
                Properties.ApartmentMarkId.eq(ApartmentMarkId)).list().get(0).getCycle();
        //当前模板属于哪一种
        int markTemplateType=findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.
                Properties.ApartmentMarkId.eq(ApartmentMarkId)).list().get(0).getMarkTemplateType();
        // Tags are unique per room and template, so unique() yields the one status row or null.
        RoomStatus roomStatus = roomStatusDao.queryBuilder().where(RoomStatusDao.Properties.
                Tag.eq(roomPosition + "_" + ApartmentMarkId)).unique();
        //判断该寝室该模板内是否已经打过分
        if (roomStatus != null && roomStatus.getViewStatus()&&CurrentTime.get(cycle).equals(roomStatus.getTime())) {
            //已经打过分，此时打开该界面时打开结算界面
            result.setVisibility(View.VISIBLE);
            // Type 0 shows the saved scores and hides the back and save-and-next buttons.
            setResultPage(0);
            data.setVisibility(View.GONE);
        } else {
            result.setVisibility(View.GONE);
            data.setVisibility(View.VISIBLE);
        }
        // Fills the bottom total from the saved RoomMark total (type 0) or RoomRank rank (other
        // types), and blanks it when there is none or it belongs to another period.
        if (markTemplateType==0) {
            //文字
            RoomMark roomMark = roomMarkDao.queryBuilder().where(RoomMarkDao.Properties.
                    Tag.eq(roomPosition + "_" + ApartmentMarkId)).unique();
            if (roomMark != null&&CurrentTime.get(cycle).equals(roomMark.getTime())) {
                ((TextView) findViewById(R.id.dormScoreGrade_bottom_ll_total_tv)).setText(roomMark.getAllScore());
            } else {
                ((TextView) findViewById(R.id.dormScoreGrade_bottom_ll_total_tv)).setText("");
            }
        } else {
            //积分
            RoomRank roomRank = roomRankDao.queryBuilder().where(RoomRankDao.Properties.
                    Tag.eq(roomPosition + "_" + ApartmentMarkId)).unique();
            if (roomRank != null&&CurrentTime.get(cycle).equals(roomRank.getTime())) {
                ((TextView) findViewById(R.id.dormScoreGrade_bottom_ll_total_tv)).setText(roomRank.getRank());
            } else {
                ((TextView) findViewById(R.id.dormScoreGrade_bottom_ll_total_tv)).setText("");
            }
        }
        // Type 0 carries the room id; being sticky, it also reaches pages that subscribe after
        // this post, and each new click replaces the stored one.
        MessageEvent messageEvent = new MessageEvent(0);
        messageEvent.setMessage(roomPosition.toString());
        EventBus.getDefault().postSticky(messageEvent);
    }

    @Override
    public void FlatClick(int position, String flatName) {
        super.FlatClick(position, flatName);
        // The tree position is kept and later used in save-and-next as the FlatTreeBean Id to look
        // up campus and live-area ids.
        buildingPosition = position;
    }

    //获取打分信息
    private void getMark() {
        // Offline, pages are built from whatever template rows an earlier online visit stored.
        if (!NetUtils.isNetEnable(this)) {
            initFragment();
            return;
        }
        // The request sends only the account token and the template id, both as strings.
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("apartmentMarkId", ApartmentMarkId + "");

        // Both callbacks end in initFragment, so pages are built whether the request succeeds or
        // fails; on failure the cached rows are used.
        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartment/markTemplate/findByMarkId", new mCallBack<ResponseEntity<FindByMarkId>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                initFragment();
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<FindByMarkId> result) {
                super.onSuccess(call, response, result);
                // Room items are stored with 0 in the sixth constructor argument and bed items
                // below with 1; each also receives the template's cycle and type, an empty total
                // score when none is given and "0" as the default score when none is given.
                if (result.getParam().getEntity().getMarkTemplateContent().getRoomList() != null && result.getParam().getEntity().getMarkTemplateContent().getRoomList().size() > 0) {
                    List<FindByMarkId.EntityBean.MarkTemplateContentBean.RoomListBean> roomBeans = result.getParam().getEntity().getMarkTemplateContent().getRoomList();
                    for (int i = 0; i < roomBeans.size(); i++) {
                        findByMarkIdBeanDao.insertOrReplace(new FindByMarkIdBean(Long.valueOf(roomBeans.get(i).getId()), roomBeans.get(i).getApartmentMarkId(),
                                result.getParam().getEntity().getCycle(), roomBeans.get(i).getName(), result.getParam().getEntity().getType(),
                                0, roomBeans.get(i).getSchoolId(), roomBeans.get(i).getTotalScore() == null ? "" : roomBeans.get(i).getTotalScore(),
                                roomBeans.get(i).getDefaultScore() == null ? "0" : roomBeans.get(i).getDefaultScore(), ""));
                    }
                    Log.e("寢室位list", "長度===" + roomBeans.size());
                }
                if (result.getParam().getEntity().getMarkTemplateContent().getBedList() != null && result.getParam().getEntity().getMarkTemplateContent().getBedList().size() > 0) {
                    List<FindByMarkId.EntityBean.MarkTemplateContentBean.BedListBean> bedBeans = result.getParam().getEntity().getMarkTemplateContent().getBedList();
                    for (int i = 0; i < bedBeans.size(); i++) {
                        findByMarkIdBeanDao.insertOrReplace(new FindByMarkIdBean(Long.valueOf(bedBeans.get(i).getId()), bedBeans.get(i).getApartmentMarkId(),
                                result.getParam().getEntity().getCycle(), bedBeans.get(i).getName(), result.getParam().getEntity().getType(),
                                1, bedBeans.get(i).getSchoolId(), bedBeans.get(i).getTotalScore() == null ? "" : bedBeans.get(i).getTotalScore(),
                                bedBeans.get(i).getDefaultScore() == null ? "0" : bedBeans.get(i).getDefaultScore(), ""));
                    }
                    Log.e("床位list", "長度===" + bedBeans.size());
                }
                // The grade lists are replaced only when their flag is on; setResultPage checks
                // isApartScore before reading the apartment list.
                Config.isApartScore = result.getParam().getEntity().isApartmentGradeState();
                Config.isPersonScore = result.getParam().getEntity().isPersonalGradeState();
                if (Config.isApartScore) {
                    Config.apartmentMarkScoreGradeList = result.getParam().getEntity().getApartmentMarkScoreGradeList();
                }
                if (Config.isPersonScore) {
                    Config.personalMarkScoreGradeList = result.getParam().getEntity().getPersonalMarkScoreGradeList();
                }
                // Watermark flag from the template, kept in Config like the grade settings.
                Config.isPictureState=result.getParam().getEntity().isPictureWatermarkState();
                initFragment();
            }
        }, map);
    }

    private void initFragment() {
        // With no stored items for this template, nothing is built and only the dialog is shown.
        if (findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.Properties.
                ApartmentMarkId.eq(ApartmentMarkId)).list().size() == 0) {
            DialogHelper.with(this).setMessage("打分模板缺失，请连接网络再次进入").buildResult(2);
            return;
        }
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // Pages are added in order room, bed, photo, and the room and bed pages only when items of
        // that Type exist, so page indexes shift: with no room items the bed page is index 0.
        List<Fragment> list = new ArrayList<>();
        if (findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.Properties.
                ApartmentMarkId.eq(ApartmentMarkId), FindByMarkIdBeanDao.Properties.Type.eq(0)).
                list().size() > 0) {
            findViewById(R.id.roomButton).setVisibility(View.VISIBLE);
            dormScoreDormFragment1 = new DormScoreDormFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ApartmentMarkId", ApartmentMarkId);
            bundle.putInt("type", 0);
            // The room id passed here is the one selected when pages are built, often still 0;
            // later room changes reach the pages through the sticky type 0 event.
            bundle.putLong("roomPostiion", roomPosition);
            dormScoreDormFragment1.setArguments(bundle);
            list.add(dormScoreDormFragment1);
        }
        if (findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.Properties.
                ApartmentMarkId.eq(ApartmentMarkId), FindByMarkIdBeanDao.Properties.Type.eq(1)).
                list().size() > 0) {
            findViewById(R.id.bedButton).setVisibility(View.VISIBLE);
            dormScoreDormFragment2 = new DormScoreDormFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("ApartmentMarkId", ApartmentMarkId);
            bundle1.putInt("type", 1);
            bundle1.putLong("roomPostiion", roomPosition);
            dormScoreDormFragment2.setArguments(bundle1);
            list.add(dormScoreDormFragment2);
        }

        DormScorePhotoFragment photoFragment = new DormScorePhotoFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("ApartmentMarkId", ApartmentMarkId);
        bundle3.putLong("roomPosition", roomPosition);
        photoFragment.setArguments(bundle3);
        list.add(photoFragment);

        // Swiping is disabled, so pages change only through the radio buttons; the offscreen limit
        // of 3 keeps every page alive, so entered scores survive switching.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        viewPager.setOffscreenPageLimit(3);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The bed case picks index 1 when a room page exists and 0 otherwise: with [room,
                // bed, photo] the bed page is 1, with [bed, photo] it is 0.
                switch (checkedId) {
                    case R.id.roomButton:
                        viewPager.setCurrentItem(0, false);
                        findViewById(R.id.dormScoreGrade_bottom_left_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.bed_score).setVisibility(View.GONE);
                        findViewById(R.id.dormScoreGrade_bottom_ll_total_tv).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.dormScoreGrade_bottom_ll_total_tvHint)).setText("寝室总评：");
                        break;
                    case R.id.bedButton:
                        findViewById(R.id.dormScoreGrade_bottom_left_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.bed_score).setVisibility(View.VISIBLE);
                        findViewById(R.id.dormScoreGrade_bottom_ll_total_tv).setVisibility(View.GONE);
                        viewPager.setCurrentItem(dormScoreDormFragment1 == null ? 0 : 1, false);
                        ((TextView) findViewById(R.id.dormScoreGrade_bottom_ll_total_tvHint)).setText("床位平均分：");
                        break;
                    case R.id.photoButton:
                        findViewById(R.id.dormScoreGrade_bottom_left_ll).setVisibility(View.INVISIBLE);
                        viewPager.setCurrentItem(2, false);
                        break;
                }
            }
        });
        // Checking the first shown button fires the listener once, which sets up the first page and
        // its bottom bar.
        radioGroup.check(dormScoreDormFragment1 != null ? radioGroup.getChildAt(0).getId()
                : dormScoreDormFragment2 != null ? R.id.bedButton : R.id.photoButton);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Type 1 carries the room total; for type 0 templates it must be an integer string because
        // it is parsed into zongfen, and it is shown with the "分" suffix only there.
        if (event.getType() == 1) {
            Log.d("activity收到总分消息", "" + System.nanoTime() / 1000000);
            ((TextView) findViewById(R.id.dormScoreGrade_bottom_ll_total_tv)).setText(event.getMessage());
            if (findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.Properties.
                    ApartmentMarkId.eq(ApartmentMarkId)).list().get(0).getMarkTemplateType()==0) {
                zongfen = Integer.parseInt(event.getMessage());
                ((TextView) findViewById(R.id.result_score)).setText(event.getMessage() + "分");
            } else {
                ((TextView) findViewById(R.id.result_score)).setText(event.getMessage());
            }
        }
        // Type 5 carries a number that is divided by the count of beds in the current room that
        // have a student; for example "170" with two occupied beds shows 85.00, and with none it
        // shows 0.00.
        if (event.getType() == 5) {
            List<BedsBean> bedsBeans = bedsBeanDao.queryBuilder().where(BedsBeanDao.Properties.RoomID.eq(roomPosition))
                    .list();
            int count = 0;
            for (int j = 0; j < bedsBeans.size(); j++) {
                //床位已有学生入住
                if (bedsBeans.get(j).getStuID() != null) {
                    count++;
                }
            }
            double a=0;
            if (count!=0){
                a=Double.parseDouble(event.getMessage())/count;
            }
            ((TextView) findViewById(R.id.bed_score)).setText(""+String.format("%.2f",a));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends delivery of events to this destroyed activity; the check avoids
        // unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * type 0 rebuilds the result panel from saved data and type 1 from what is entered now. For
     * type 0 templates the room total plus the average of the bed rows gives the overall score.
     * Example: room 80, bed rows 9 and 7, average 8, shown as 88.00.
     */
    private void setResultPage(int type) {
        //是积分还是文字
        if (findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.Properties.
                ApartmentMarkId.eq(ApartmentMarkId)).list().get(0).getMarkTemplateType() == 0) {
            //文字
            double sum = 0;
            // Saved room total comes from RoomMark; without one it stays 0, and unlike RoomClick
            // the time of the record is not checked here.
            if (type == 0) {
                //展示的是已打的分数
                RoomMark roomMark = roomMarkDao.queryBuilder().where(RoomMarkDao.Properties.
                        Tag.eq(roomPosition + "_" + ApartmentMarkId)).unique();
                if (roomMark != null) {
                    sum = Double.parseDouble(roomMark.getAllScore());
                }
            } else {
                sum = zongfen;
            }
            // roomScore keeps the room total alone, while sum later gains the bed average; grades
            // of type 0 and Config.Zongfen use roomScore.
            double roomScore = sum;
            resultList.clear();
            List<BedsBean> bedsBeans = bedsBeanDao.queryBuilder().where(BedsBeanDao.Properties.RoomID.eq(roomPosition)).
                    list();
            // Only beds with a student and a matching StuInfo produce a row, numbered j + 1 by bed
            // slot, so with beds 1 and 3 occupied the rows are numbered 1 and 3.
            if (bedsBeans != null) {
                for (int j = 0; j < bedsBeans.size(); j++) {
                    //床位已有学生入住
                    if (bedsBeans.get(j).getStuID() != null) {
                        StuInfo stuInfo = stuInfoDao.queryBuilder().where(StuInfoDao.Properties.
                                UserId.eq(bedsBeans.get(j).getStuID())).unique();
                        if (stuInfo != null) {
                            // Saved bed scores are looked up by the student tag
                            // "userId_templateId", and a row is added only when at least one saved
                            // score exists.
                            if (type == 0) {
                                //展示的是已打分的分数
                                List<BedScore> bedScores = bedScoreDao.queryBuilder().where(BedScoreDao.Properties.
                                        StudentTag.eq(stuInfo.getUserId() + "_" + ApartmentMarkId)).
                                        list();
                                if (bedScores != null && bedScores.size() > 0) {
                                    int score = 0;
                                    int totleScore = 0;
                                    for (int i = 0; i < bedScores.size(); i++) {
                                        score += Integer.parseInt(bedScores.get(i).getScore());
                                        totleScore += Integer.parseInt(bedScores.get(i).getTotleScore());
                                    }
                                    resultAdapterBean bean = new resultAdapterBean();
                                    bean.setScore(score);
                                    bean.setTotleScore(totleScore);
                                    bean.setNum(j + 1);
                                    resultList.add(bean);
                                }
                            } else {
                                //bed打分
                                if (dormScoreDormFragment2 != null) {
                                    findViewById(R.id.title_bed).setVisibility(View.VISIBLE);
                                    List<FindByMarkIdBean> toBeCommitBeans = dormScoreDormFragment2.getList();

                                    int score = 0;
                                    int totleScore = 0;
                                    if (toBeCommitBeans != null) {
                                        for (int i = 0; i < toBeCommitBeans.size(); i++) {
                                            if (toBeCommitBeans.get(i).getUserID().equals(stuInfo.getUserId())
                                                    && toBeCommitBeans.get(i).getIsHead() == 1) {
                                                score += Integer.parseInt(toBeCommitBeans.get(i).getRellScore());
                                                totleScore += Integer.parseInt(toBeCommitBeans.get(i).getTotalScore());
                                            }
                                        }
                                    }
                                    resultAdapterBean bean = new resultAdapterBean();
                                    bean.setScore(score);
                                    bean.setTotleScore(totleScore);
                                    bean.setNum(j + 1);
                                    resultList.add(bean);
                                }
                            }
                        }
                    }
                }
                // The average is over rows added, not over all beds, and stays 0 when no row
                // exists, so sum then equals the room total.
                int sum1 = 0;
                for (resultAdapterBean bean : resultList) {
                    sum1 += bean.getScore();
                }
                double a=0;
                if (resultList.size()!=0){
                    a=(double)sum1/(double) resultList.size();
                }
                sum=sum+a;
            }
            // Stores the room total alone, truncated to int, in the shared Config field.
            Config.Zongfen = (int) roomScore;
            resultAdapter.notifyDataSetChanged();
            if (Config.isApartScore) {
                //级别
                score_level.setVisibility(View.VISIBLE);
                // Bounds match inclusively at both ends; setting j to the list size stops the loop
                // at the first matching grade, so earlier grades win any overlap, and when none
                // matches the label keeps its previous text.
                for (int j = 0; j < Config.apartmentMarkScoreGradeList.size(); j++) {
                    double start = Config.apartmentMarkScoreGradeList.get(j).
                            getStartScore();
                    double end = Config.apartmentMarkScoreGradeList.get(j).
                            getEndScore();
                    // Grade type 0 is matched against the room total alone (roomScore), and type 1
                    // against the room total plus the bed average held in sum.
                    if (Config.apartmentMarkScoreGradeList.get(j).getGradeScoreType() == 0) {
                        //总分
                        if (Double.doubleToLongBits(start) == Double.doubleToLongBits(roomScore)) {
                            score_level.setText("(" + Config.apartmentMarkScoreGradeList.get(j).getGradeName() + ")");
                            j = Config.apartmentMarkScoreGradeList.size();
                        } else if (Double.doubleToLongBits(end) == Double.doubleToLongBits(roomScore)) {
                            score_level.setText("(" + Config.apartmentMarkScoreGradeList.get(j).getGradeName() + ")");
                            j = Config.apartmentMarkScoreGradeList.size();
                        } else if (Double.doubleToLongBits(start) < Double.doubleToLongBits(roomScore) && Double.doubleToLongBits(end) > Double.doubleToLongBits(roomScore)) {
                            score_level.setText("(" + Config.apartmentMarkScoreGradeList.get(j).getGradeName() + ")");
                            j = Config.apartmentMarkScoreGradeList.size();
                        }
                    } else if (Config.apartmentMarkScoreGradeList.get(j).getGradeScoreType() == 1) {
                        //总分加床位平均分
                        if (Double.doubleToLongBits(start) == Double.doubleToLongBits(sum)) {
                            score_level.setText("(" + Config.apartmentMarkScoreGradeList.get(j).getGradeName() + ")");
                            j = Config.apartmentMarkScoreGradeList.size();
                        } else if (Double.doubleToLongBits(end) == Double.doubleToLongBits(sum)) {
                            score_level.setText("(" + Config.apartmentMarkScoreGradeList.get(j).getGradeName() + ")");
                            j = Config.apartmentMarkScoreGradeList.size();
                        } else if (Double.doubleToLongBits(start) < Double.doubleToLongBits(sum) && Double.doubleToLongBits(end) > Double.doubleToLongBits(sum)) {
                            score_level.setText("(" + Config.apartmentMarkScoreGradeList.get(j).getGradeName() + ")");
                            j = Config.apartmentMarkScoreGradeList.size();
                        }
                    }
                }
            }

            ((TextView) findViewById(R.id.score_dis)).setText("" + String.format("%.2f",(double)sum));
        }else{
            // Templates of other types hide the bed title and show a rank name instead of a
            // number.
            findViewById(R.id.title_bed).setVisibility(View.GONE);
            //积分
            if (type==0){
                //显示本地已打的数据
                RoomRank roomRank = roomRankDao.queryBuilder().where(RoomRankDao.Properties.
                        Tag.eq(roomPosition + "_" + ApartmentMarkId)).unique();
                // Without a saved rank the text is cleared.
                if (roomRank != null) {
                    ((TextView) findViewById(R.id.score_dis)).setText(roomRank.getRank());
                }else{
                    ((TextView) findViewById(R.id.score_dis)).setText("");
                }
            } else{
            //显示本次选择的数据
                if (dormScoreDormFragment1!=null){
                    List<FindByMarkIdBean> roomBeans = dormScoreDormFragment1.getList();
                    for (int i=0;i<roomBeans.size();i++){
                        if (roomBeans.get(i).isSelect()){
                            ((TextView) findViewById(R.id.score_dis)).setText(roomBeans.get(i).getName());
                        }
                    }
                }
            }
        }
        // Saved results (type 0) cannot be edited or saved again from this panel; the back and
        // save-and-next buttons appear only for type 1.
        if (type==0){
            findViewById(R.id.back).setVisibility(View.GONE);
            findViewById(R.id.saveNext).setVisibility(View.GONE);
        }  else{
            findViewById(R.id.back).setVisibility(View.VISIBLE);
            findViewById(R.id.saveNext).setVisibility(View.VISIBLE);
        }
    }

    private void initResult() {
        resultRecyclerView = (RecyclerView) findViewById(R.id.resultRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultRecyclerView.setLayoutManager(layoutManager);
        resultAdapter = new ResultAdapter(resultList, this);
        resultRecyclerView.setAdapter(resultAdapter);
        resultRecyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the entry panel without saving anything.
                result.setVisibility(View.GONE);
                data.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.saveNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空该寝室该模板已有的待提交数据
                List<ToBeCommitAll> save = commitAllDao.queryBuilder().where(ToBeCommitAllDao.Properties.ApartmentMarkTemplateId.eq(ApartmentMarkId),
                        ToBeCommitAllDao.Properties.SchoolRoomId.eq(roomPosition)).list();
                // Deleting first leaves at most one pending record for this template and room
                // after the insert below.
                if (save!=null){
                    commitAllDao.deleteInTx(save);
                }
                ToBeCommitAll cts = new ToBeCommitAll();
                cts.setApartmentMarkTemplateId(ApartmentMarkId);
                // The record holds location and period only; levelTemplateId is always 0 here.
                cts.setLevelTemplateId(0);
                //打分模板属于日周月哪一种
                switch (findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.Properties.
                        ApartmentMarkId.eq(ApartmentMarkId)).list().get(0).getCycle()) {
                    case 0:
                        cts.setRecordTime(TimeUtils.getToday());
                        break;
                    case 1:
                        cts.setRecordTime((String) SPUtils.read(MarkingActivity.this, "currentWeek"));
                        break;
                    case 2:
                        cts.setRecordTime(TimeUtils.getMonthOfYearM());
                        break;
                }

                cts.setSchoolFlatId(buildingPosition);
                cts.setSchoolFloorId(floorPosition.intValue());
                // Both campus and live-area ids come from the FlatTreeBean whose Id equals
                // buildingPosition, so a building must have been selected through FlatClick first.
                int SchoolLiveAreasID = flatTreeBeanDao.queryBuilder().
                        where(FlatTreeBeanDao.Properties.Id.eq(buildingPosition)).unique().getSchoolLiveAreasID();
                cts.setSchoolCampusId(flatTreeBeanDao.queryBuilder().
                        where(FlatTreeBeanDao.Properties.Id.eq(buildingPosition)).unique().getSchoolAreasID());
                cts.setSchoolLiveAreaId(SchoolLiveAreasID);
                cts.setSchoolRoomId(roomPosition.intValue());
                // The semester id is stored in preferences as a string and parsed to int here.
                cts.setSchoolSemesterId(Integer.parseInt((String) SPUtils.read(MarkingActivity.this, "currentSemesterId")));
                commitAllDao.insertOrReplace(cts);
                // Posted, not sticky, so only subscribers registered at this moment receive the
                // new pending record.
                EventBus.getDefault().post(cts);

                List<FindByMarkIdBean> findByMarkIdBeans = findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.Properties.ApartmentMarkId.
                        eq(ApartmentMarkId)).list();
                // The new status has textStatus set and the current period's time for the
                // template's cycle, with the same "room_template" tag used by RoomClick.
                RoomStatus roomStatus = new RoomStatus();
                roomStatus.setTextStatus(true);
                roomStatus.setTime(CurrentTime.get(findByMarkIdBeans.get(0).getCycle()));
                roomStatus.setTag(roomPosition + "_" + ApartmentMarkId);
                RoomStatus roomStatus1 = roomStatusDao.queryBuilder().where(RoomStatusDao.Properties.
                        Tag.eq(roomPosition + "_" + ApartmentMarkId)).unique();
                // Any old status row with this tag is deleted before the insert, so only one
                // status per room and template remains.
                if (roomStatus1 != null) {
                    roomStatusDao.delete(roomStatus1);
                }
                roomStatusDao.insertOrReplace(roomStatus);
                // Sets the grade sync flag to 1 and then moves the selection to the next room
                // through the inherited NextRoom().
                FunctionHelper.with(MarkingActivity.this).setGradeSync(1);
                NextRoom();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 188 is forwarded; the returned Intent is
        // passed on as a type 18 event to whichever subscriber handles that type.
        if (resultCode == RESULT_OK && requestCode == 188) {
            MessageEvent messageEvent = new MessageEvent(18);
            messageEvent.setDate(data);
            EventBus.getDefault().post(messageEvent);
        }
    }
}
