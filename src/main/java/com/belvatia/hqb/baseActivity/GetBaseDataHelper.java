/*
 * Fetches the dormitory building tree from the server and stores it in the local database, then
 * fetches the area and flat tree, stores that, and finally notifies the caller. The first response
 * is a nested building, floor, room and bed structure. It is flattened into five lists, and each
 * child gets its parent's ID (and, for rooms, the floor name) copied onto it before the lists are
 * written. The second request is only sent from the first one's success handler, and the caller's
 * success callback only from the second's. Neither failure handler calls the callback, so a failed
 * request leaves the caller unnotified.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Context;
import android.util.Log;

import com.belvatia.hqb.javabeans.BedsBean;
import com.belvatia.hqb.javabeans.BuildingBean;
import com.belvatia.hqb.javabeans.FlatTreeBean;
import com.belvatia.hqb.javabeans.FloorsBean;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.javabeans.StuInfo;
import com.belvatia.hqb.javabeans.flatTree;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GetBaseDataHelper {
	/**
	 * Callback fired once both trees have been handled; it is the only signal that the base data
	 * load has finished.
	 */
	public interface success
	{
		void success();
	}

	/**
	 * Public entry point that just starts the two-request chain; the second parameter is the
	 * completion callback, not a Context.
	 */
	public static void getBaseData(Context mContext, success mContext2)
	{
		getAppBaseData(mContext,mContext2);
	}

	/**
	 * Posts the account token to the building tree endpoint and, on success, rebuilds the student,
	 * bed, room, floor and building tables from the response before chaining to getFlatTree.
	 */
	private static void getAppBaseData(final Context mContext, final success mContext2)
	{
		Log.d("time",System.currentTimeMillis()+"开始请求");
		Map<String, String> mMap = new HashMap<>();
		mMap.put("token", AccountsHelper.with(mContext).getTOKEN());
		OkHttpManager.getInstance().postRequest("https://admin.backend.example/sys/operator/buildFlatTree",new mCallBack<ResponseEntity<Params<BuildingBean>>>(){
						@Override
						protected void onFailure(Call call, IOException e) {
							super.onFailure(call, e);
						}

						@Override
						protected void onSuccess(Call call, okhttp3.Response response, ResponseEntity<Params<BuildingBean>> BuildingBeans) {
							super.onSuccess(call, response, BuildingBeans);
							Log.d("time",System.currentTimeMillis()+"请求成功，整理数据");
							List<StuInfo> mStuInfos = new ArrayList<>();
							List<BedsBean> mBedsBeans = new ArrayList<>();
							List<RoomsBean> mRoomsBeans = new ArrayList<>();
							List<FloorsBean> mFloorsBeans = new ArrayList<>();
							List<BuildingBean> mBuildingBeans= new ArrayList<>();
							// All five tables are emptied before the rebuild, so afterwards they
							// hold only what this response contains; rows for removed beds or
							// students do not linger.
							GeeseApplicationUtils.getDaoSession().getStuInfoDao().deleteAll();
							GeeseApplicationUtils.getDaoSession().getBedsBeanDao().deleteAll();
							GeeseApplicationUtils.getDaoSession().getRoomsBeanDao().deleteAll();
							GeeseApplicationUtils.getDaoSession().getFloorsBeanDao().deleteAll();
							GeeseApplicationUtils.getDaoSession().getBuildingBeanDao().deleteAll();
							// Walks building, then floor, then room, then bed by index, pushing
							// each parent's ID down to its children before the children are
							// collected into the flat lists.
							for(int j = 0;j<BuildingBeans.getParam().getList().size();j++) {
								for (int m = 0; m < BuildingBeans.getParam().getList().get(j).getFloors().size(); m++) {
									for (int p = 0; p < BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().size(); p++) {
										// Counts occupied beds in the current room; it is reset
										// per room so that room's empty flag depends only on its
										// own beds.
										int count=0;
										for (int q = 0; q < BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).getBeds().size(); q++) {
											BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).getBeds().get(q).setRoomID(BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).getSchoolRoomId());
											// A bed with no attached user is still stored, but
											// keeps no student ID and adds nothing to the student
											// list.
											if (BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).getBeds().get(q).getSchoolBedUserb() != null) {
												BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).getBeds().get(q).setStuID(BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).getBeds().get(q).getSchoolBedUserb().getUserId());
												mStuInfos.add(BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).getBeds().get(q).getSchoolBedUserb());
												count++;
											}
										}
										BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).setFloorID(BuildingBeans.getParam().getList().get(j).getFloors().get(m).getSchoolFloorId());
										// A room is marked empty only when none of its beds had a
										// user, e.g. 4 beds with 0 users gives count 0, so empty
										// is true; one occupied bed gives false.
										BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).setEmptyRoom(count==0);
										BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).setFloorName(BuildingBeans.getParam().getList().get(j).getFloors().get(m).getSchoolFloorName());
										// Beds are collected only after their room and student IDs
										// have been set in the loop above, so the stored rows
										// carry those links.
										mBedsBeans.addAll(BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms().get(p).getBeds());
									}
									BuildingBeans.getParam().getList().get(j).getFloors().get(m).setBuildID(BuildingBeans.getParam().getList().get(j).getSchoolFlatId());
									mRoomsBeans.addAll(BuildingBeans.getParam().getList().get(j).getFloors().get(m).getRooms());
                                }
								mFloorsBeans.addAll(BuildingBeans.getParam().getList().get(j).getFloors());
                                }
							mBuildingBeans.addAll(BuildingBeans.getParam().getList());
							Log.d("time",System.currentTimeMillis()+"整理完毕，插入数据库");
							// Each list is written in its own transaction, with replace semantics
							// for rows whose keys repeat.
							GeeseApplicationUtils.getDaoSession().getStuInfoDao().insertOrReplaceInTx(mStuInfos);
							GeeseApplicationUtils.getDaoSession().getBedsBeanDao().insertOrReplaceInTx(mBedsBeans);
							GeeseApplicationUtils.getDaoSession().getRoomsBeanDao().insertOrReplaceInTx(mRoomsBeans);
							GeeseApplicationUtils.getDaoSession().getFloorsBeanDao().insertOrReplaceInTx(mFloorsBeans);
							GeeseApplicationUtils.getDaoSession().getBuildingBeanDao().insertOrReplaceInTx(mBuildingBeans);
							Log.d("time",System.currentTimeMillis()+"插入成功");
							// Records when the base data was last refreshed, using the
							// current-time helper's value as a string.
							SPUtils.put(mContext, "update_base_time", TimeUtils.getCurrentTime_Today() + "");
							// The flat tree is fetched only after the building data has been
							// stored, so callers see both as one sequential load.
							getFlatTree(mContext, mContext2);
						}
					},mMap);

	}

	/**
	 * Posts the token to the flat tree endpoint and flattens area, living area and flat into one
	 * FlatTreeBean row per flat.
	 */
	private static void getFlatTree(Context mContext, success mContext2) {
		Map<String, String> mMap = new HashMap<>();
		mMap.put("token", AccountsHelper.with(mContext).getTOKEN());
		OkHttpManager.getInstance().postRequest("https://admin.backend.example/school/flat/tree",new mCallBack<ResponseEntity<Params<flatTree>>>(){
			@Override
			protected void onFailure(Call call, IOException e) {
				super.onFailure(call, e);
			}

			@Override
			protected void onSuccess(Call call, okhttp3.Response response, ResponseEntity<Params<flatTree>> flatTrees) {
				super.onSuccess(call, response, flatTrees);
				// On a null or empty list the FlatTreeBean table is left as it was, yet the
				// callback below still runs.
				if(flatTrees.getParam().getList()!=null&&flatTrees.getParam().getList().size()>0) {
					List<flatTree> trees = flatTrees.getParam().getList();
					List<FlatTreeBean> FlatTreeBeans = new ArrayList<>();
					GeeseApplicationUtils.getDaoSession().getFlatTreeBeanDao().deleteAll();
					// One row per flat, carrying its living area's and top-level area's IDs and
					// names; e.g. one area with two living areas of three flats each gives six
					// rows.
					for (int m = 0; m < trees.size(); m++) {
						for (int p = 0; p < trees.get(m).getSchoolLiveAreas().size(); p++) {
							for (int o = 0; o < trees.get(m).getSchoolLiveAreas().get(p).getSchoolFlats().size(); o++) {
								FlatTreeBean mBean = new FlatTreeBean();
								// The flat's ID becomes the row ID, so a flat listed twice ends up
								// as a single replaced row.
								mBean.setId((long) trees.get(m).getSchoolLiveAreas().get(p).getSchoolFlats().get(o).getId());
								mBean.setName(trees.get(m).getSchoolLiveAreas().get(p).getSchoolFlats().get(o).getName());
								mBean.setSchoolLiveAreasID(trees.get(m).getSchoolLiveAreas().get(p).getId());
								mBean.setSchoolLiveAreasName(trees.get(m).getSchoolLiveAreas().get(p).getName());
								mBean.setSchoolAreasID(trees.get(m).getId());
								mBean.setSchoolAreasName(trees.get(m).getName());
								FlatTreeBeans.add(mBean);
							}
						}
					}
					GeeseApplicationUtils.getDaoSession().getFlatTreeBeanDao().insertOrReplaceInTx(FlatTreeBeans);
				}
				// Sits outside the list check, so the caller is notified after any successful
				// response, whether or not rows were written.
				mContext2.success();
			}
		},mMap);
	}
}
