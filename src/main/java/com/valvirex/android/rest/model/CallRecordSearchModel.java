/*
 * Copies a CallRecord's fields into a standalone snapshot and adds mutable search-match state for
 * filtering and ranking records. The display name is wrapped in a PinyinSearchUnit at
 * construction. Search code records how the record matched through the type, keyword, start-index
 * and length setters. mSearchComparator then orders records by where their match begins.
 */
package com.valvirex.android.rest.model;

import android.utils.PixelUtils;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.pinyin.search.PinyinSearchUnit;

import java.util.Comparator;

public class CallRecordSearchModel {
	private String remoteUrl;
	private String dailNumber;
	private String displayName;
	private int callStatus;
	private long startTime;
	private long endTime;
	private int callType;
	private String userPictureUrl;
	private String roompwd;
	private long deviceId;
	private int hasRead = 0;

	private PinyinSearchUnit mNamePinyinSearchUnits;
	private StringBuffer mMatchKeywords;
	private int mMatchStartIndex;
	private int mMatchLength;
	private SearchByType mSearchByType;
	// Orders results by the position where the match starts
	public static Comparator<CallRecordSearchModel> mSearchComparator=new Comparator<CallRecordSearchModel>() {
		// Ascending by start index: starts 3 and 0 put the 0 first, and a record still at -1 sorts
		// ahead of every recorded match.
		public int compare(CallRecordSearchModel lhs, CallRecordSearchModel rhs) {
			return lhs.mMatchStartIndex-rhs.mMatchStartIndex;
		}
	};
	
	/**
	 * New models start unmatched: search type SearchByNull, empty keywords, start index -1 and
	 * length 0. The record must be non-null. Its values are copied into fields here, so later
	 * setter calls on the record do not show up in this model.
	 */
	public CallRecordSearchModel(CallRecord callRecord) {
		setNamePinyinSearchUnits(new PinyinSearchUnit(callRecord.getDisplayName()));
		setSearchByType(SearchByType.SearchByNull);
		mMatchKeywords=new StringBuffer();
		mMatchKeywords.delete(0, mMatchKeywords.length());
		setMatchStartIndex(-1);
		setMatchLength(0);
		this.remoteUrl = callRecord.getRemoteUrl();
		this.dailNumber = callRecord.getDailNumber();
		this.displayName = callRecord.getDisplayName();
		this.callStatus = callRecord.getCallStatus();
		this.startTime = callRecord.getStartTime();
		this.endTime = callRecord.getEndTime();
		this.callType = callRecord.getCallType();
		this.userPictureUrl = callRecord.getUserPictureUrl();
		this.roompwd = callRecord.getRoompwd();
		this.deviceId = callRecord.getDeviceId();
		this.hasRead = callRecord.getHasRead();
	}

	public int getCallStatus() {
		return callStatus;
	}

	public int getCallType() {
		return callType;
	}

	public String getDailNumber() {
		// Passes the stored number through PixelUtils.orDefault with an empty-string default
		// rather than returning the field directly.
		return PixelUtils.orDefault((Object) dailNumber,"");
	}

	public long getDeviceId() {
		return deviceId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getHasRead() {
		return hasRead;
	}

    /**
     * Returns the live buffer, not a copy, so text a caller appends changes this model's keywords.
     */
    public StringBuffer getMatchKeywords() {
        return mMatchKeywords;
    }
	public int getMatchLength() {
		return mMatchLength;
	}

	public int getMatchStartIndex() {
		return mMatchStartIndex;
	}

	public PinyinSearchUnit getNamePinyinSearchUnits() {
		return mNamePinyinSearchUnits;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getRoompwd() {
		return roompwd;
	}

	public SearchByType getSearchByType() {
		return mSearchByType;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getUserPictureUrl() {
		return userPictureUrl;
	}
	public enum SearchByType {
		SearchByNull,
		SearchByName,
		SearchByPhoneNumber,
	};
	public void setSearchByType(SearchByType searchByType) {
		this.mSearchByType=searchByType;
	}

	/**
	 * Clear the current match keyword.
     */
	public void clearMatchKeywords(){
        mMatchKeywords.delete(0, mMatchKeywords.length());
	}

    /**
     * Replaces the buffer's contents in place, so a reference taken earlier from getMatchKeywords
     * sees the new keywords.
     */
    public void setMatchKeywords(String keywords) {
		mMatchKeywords.delete(0, mMatchKeywords.length());
		mMatchKeywords.append(keywords);
	}
	public void setMatchLength(int matchLength) {
		this.mMatchLength=matchLength;
	}
	public void setMatchStartIndex(int matchStartIndex) {
		this.mMatchStartIndex=matchStartIndex;
	}
	public void setNamePinyinSearchUnits(PinyinSearchUnit namePinyinSearchUnits) {
		this.mNamePinyinSearchUnits=namePinyinSearchUnits;
	}
}
