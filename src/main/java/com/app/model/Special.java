/*
 * Album model holding series metadata, creator details and the list of Book2 items it contains. It
 * implements ChapterAdapterContract and always reports ItemDataType.SUBJECT. getGenericImageURL
 * picks the large or small cover by mode, falls back to the small one when needed, and passes the
 * result through CdnUrlUtil.appendUrlForCDN.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

import app.net.CdnUrlUtil;
import com.yq.adapter.ChapterAdapterContract;
import com.yq.adapter.ItemDataType;

/**
 * 专辑
 */
@SuppressWarnings("serial")
public class Special implements ChapterAdapterContract, Serializable {

    private static final long serialVersionUID = 1L;

    private String seriesID;
    private String seriesName;
    private String seriesDesc;
    private String imageUrl;
    private String bigImageUrl;
    private int flag;
    private int favouritedNum;
    private String createUserID;
    private String createNickName;
    private String userIconUrl;
    private String createDate;
    private String userIntro;
    /**
     * The setter stores the caller's list and the getter returns that same list, so changes on
     * either side are shared.
     */
    private List<Book2> bookInfos;
    
    public String getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public void setSeriesDesc(String seriesDesc) {
        this.seriesDesc = seriesDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Leaves every field null or 0 until the setters are called.
     */
    public Special() {
        
    }

    /**
     * Only the id and name are set; every other field stays null or 0.
     */
    public Special(String seriesID, String seriesName) {
        this.seriesID = seriesID;
        this.seriesName = seriesName;
    }

	/**
	 * A positive mode asks for the large image, while zero or a negative mode uses imageUrl. For
	 * example, mode 1 with bigImageUrl "" falls back to imageUrl. If imageUrl is also empty, that
	 * empty value still goes to appendUrlForCDN.
	 */
	public String getGenericImageURL(int mode) {
		String url ="";
		if (mode > 0){//大
			url = getBigImageUrl();
		} else {
            //取相对像对小的图片。
            url = imageUrl;
		}
		// A value made only of spaces counts as missing. The fallback matters only for the
		// large-image branch, because the other branch already holds imageUrl.
		if(url == null || url.trim().length() == 0){
			url = imageUrl;
		}
		return CdnUrlUtil.appendUrlForCDN(url);
	}
	

    /**
     * The type is constant and does not depend on the field values.
     */
    @Override
    public ItemDataType getItemDataType() {
        return ItemDataType.SUBJECT;
    }

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public int getFavouritedNum() {
		return favouritedNum;
	}

	public void setFavouritedNum(int favouritedNum) {
		this.favouritedNum = favouritedNum;
	}

	public String getCreateUserID() {
		return createUserID;
	}

	public void setCreateUserID(String createUserID) {
		this.createUserID = createUserID;
	}

	public String getCreateNickName() {
		return createNickName;
	}

	public void setCreateNickName(String createNickName) {
		this.createNickName = createNickName;
	}

	public String getUserIconUrl() {
		return userIconUrl;
	}

	public void setUserIconUrl(String userIconUrl) {
		this.userIconUrl = userIconUrl;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUserIntro() {
		return userIntro;
	}

	public void setUserIntro(String userIntro) {
		this.userIntro = userIntro;
	}

	public List<Book2> getBookInfos() {
		return bookInfos;
	}

	public void setBookInfos(List<Book2> bookInfos) {
		this.bookInfos = bookInfos;
	}

}
