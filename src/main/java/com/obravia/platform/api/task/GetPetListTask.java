/*
 * Parses a getPetList response into the account's user name and a list of PetInfo objects, one per
 * pet entry in the body.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.PetInfo;
import com.obravia.platform.api.response.GetPetListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析getPetList返回的消息包
 *
 */
public class GetPetListTask extends ApiResponse{

	public String userName; // 用户名称

	public List<PetInfo> petList; // 宠物列表

	/**
	 * 初始化获取宠物列表解析
	 *
	 */
	public GetPetListTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.getPetList, reqId, headSeq, bodyData);
	}

	/**
	 * 解析Json数据
	 *
	 */
	@Override
	protected void parseResponse(String bodyData) {
		GetPetListResponse resp = JsonUtil.fromJson(bodyData, GetPetListResponse.class);
		// Success is judged by the resultCode field inherited from ApiResponse, not by a code on
		// the parsed object. This relies on that field being set before parseResponse runs.
		if(this.resultCode == 0 && resp.Body != null){
			this.userName = resp.Body.UserName;
			// petList is null when the call failed and an empty list when the body lists no pets.
			petList = new ArrayList<PetInfo>();
			for(int i=0;resp.Body.PetList != null && i<resp.Body.PetList.size();i++){
				GetPetListResponse.Pet data = resp.Body.PetList.get(i);
				PetInfo area = new PetInfo();
				area.feederId = data.FeederId;
				area.feederName = data.FeederName;
				area.petAge = data.PetAge;
				area.petHeadUrl = data.PetHeadUrl;
				area.petHobby = data.PetHobby;
				area.petId = data.PetId;
				area.petKind = data.PetKind;
				// PetName and PetType are stored in the general name and type fields of PetInfo.
				area.name = data.PetName;
				area.type = data.PetType;
				area.petWeight = data.PetWeight;
				petList.add(area);
			}
		}
	}
}
