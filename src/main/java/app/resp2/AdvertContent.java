/*
 * Serializable wrapper that carries a single TitleWeighted ad through a getter and setter.
 */
package app.resp2;

import com.app.model.TitleWeighted;

import java.io.Serializable;

public class AdvertContent implements Serializable {
	private static final long serialVersionUID = 1L;
	private TitleWeighted ad;

	public TitleWeighted getAd() {
		return ad;
	}

	public void setAd(TitleWeighted ad) {
		this.ad = ad;
	}
}
