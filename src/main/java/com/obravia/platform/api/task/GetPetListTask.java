package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.AreaInfo;
import com.obravia.platform.api.response.GetPetListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析getPetList返回的消息包
 *
 */
public class GetPetListTask extends ApiResponse{

	public String userName; // 用户名称

	public List<AreaInfo> petList; // 宠物列表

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
		if(this.resultCode == 0 && resp.Body != null){
			this.userName = resp.Body.UserName;
			petList = new ArrayList<AreaInfo>();
			for(int i=0;resp.Body.PetList != null && i<resp.Body.PetList.size();i++){
				GetPetListResponse.Pet data = resp.Body.PetList.get(i);
				AreaInfo area = new AreaInfo();
				area.feederId = data.FeederId;
				area.feederName = data.FeederName;
				area.petAge = data.PetAge;
				area.petHeadUrl = data.PetHeadUrl;
				area.petHobby = data.PetHobby;
				area.petId = data.PetId;
				area.petKind = data.PetKind;
				area.petName = data.PetName;
				area.petType = data.PetType;
				area.petWeight = data.PetWeight;
				petList.add(area);
			}
		}
	}
}
