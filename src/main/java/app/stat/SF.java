/*
 * Builds serializable records made of a code, a time string and an optional string map, with
 * static factories that stamp the current time. Every code passes through replacePre, which drops
 * leading zeros from all-digit codes, both when stored by setCode and again when read by getCode.
 * Each accessor and factory first builds a JoinPoint from a static ajc$tjp part, prepared by
 * ajc$preClinit at class load, and hands it to TestReader.aspectOf().before. Constructors reach
 * that hook through setCode. createTitleMap chooses between a null result, a record without a map
 * and one with a title entry.
 */
package app.stat;

import com.youloft.TestReader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.StringUtils;
import text.DateUtils;

public class SF implements Serializable
{
	public static final String SF_BUILD_IN_BOOK = "7";
	public static final String SF_INFO_STREAM = "65";
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_10 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;
	private static final long serialVersionUID = 1L;
	private String code;
	private Map<String, String> map;
	private String time;

	static
	{
		ajc$preClinit();
	}

	public Map<String, String> getMap()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		return this.map;
	}

	public void setMap(Map<String, String> map)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_1, this,
				this, map);
		TestReader.aspectOf().before(localJoinPoint);
		this.map = map;
	}

	/**
	 * Formats the millisecond timestamp with DateUtils using a year-month-day hour:minute:second
	 * pattern and assigns time directly, so no setTime JoinPoint fires; the code still goes
	 * through setCode.
	 */
	public SF(String code, long time)
	{
		this.time = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss");
		this.setCode(code);
	}

	/**
	 * Keeps the given time string as it is, without parsing or checking its format.
	 */
	public SF(String code, String time)
	{
		this.time = time;
		this.setCode(code);
	}

	public String getTime()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_2, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		return this.time;
	}

	public void setTime(String time)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_3, this,
				this, time);
		TestReader.aspectOf().before(localJoinPoint);
		this.time = time;
	}

	public String getCode()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_4, this,
				this);
		TestReader.aspectOf().before(localJoinPoint);
		// Normalizing again leaves a value stored through setCode unchanged, since a stripped code
		// no longer starts with 0.
		return replacePre(this.code);
	}

	public void setCode(String code)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_5, this,
				this, code);
		TestReader.aspectOf().before(localJoinPoint);
		this.code = replacePre(code);
	}

	public static SF create(String code)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_6, null,
				null, code);
		TestReader.aspectOf().before(localJoinPoint);
		// The code is normalized here and once more by setCode in the constructor, and the second
		// pass changes nothing; time is the current clock formatted as text.
		return new SF(replacePre(code), System.currentTimeMillis());
	}

	public static SF create(String code, Map<String, String> map)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_7, null,
				null, code, map);
		TestReader.aspectOf().before(localJoinPoint);
		SF sf = new SF(replacePre(code), System.currentTimeMillis());
		// The map is stored by reference after construction; passing null leaves the record
		// without a map.
		sf.setMap(map);
		return sf;
	}

	public static SF createTitleMap(String code, String value)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_8, null,
				null, code, value);
		TestReader.aspectOf().before(localJoinPoint);
		// An empty code yields null through createNull rather than a record. An empty value yields
		// a record with no map. Otherwise the map holds one entry keyed title; for example, code
		// 012 and value News give code 12 with {title=News}.
		if (StringUtils.isEmpty(code))
		{
			return createNull();
		}
		if (StringUtils.isEmpty(value))
		{
			return create(code);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", value);
		return create(code, map);
	}

	/**
	 * Always returns null; its only other effect is the JoinPoint passed to the before hook.
	 */
	public static SF createNull()
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_9, null,
				null);
		TestReader.aspectOf().before(localJoinPoint);
		return null;
	}

	// Strips leading zeros from purely numeric codes of 2 to 9 digits.
	private static String replacePre(String code)
	{
		JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_10, null,
				null, code);
		TestReader.aspectOf().before(localJoinPoint);
		// Empty codes and codes not starting with 0 are returned untouched, so 70 or 7a never
		// reach the digit check.
		if (StringUtils.isEmpty(code))
			return code;
		if (!code.startsWith("0"))
			return code;
		// A lone 0 fails the two-digit minimum and stays 0, and codes of ten or more digits stay
		// unchanged.
		if (code.matches("\\d{2,9}"))
		{
			char[] cs = code.toCharArray();
			StringBuilder sb = new StringBuilder();
			for (char c : cs)
			{
				// Zeros are skipped only while nothing has been appended yet, so 0102 becomes 102
				// and 00 becomes an empty string.
				if ((sb.length() == 0) && (c == '0'))
					continue;
				sb.append(c);
			}
			code = sb.toString();
		}

		return code;
	}

	private static void ajc$preClinit()
	{
		Factory localFactory = new Factory(
				"SF.java", SF.class);
		ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "getMap", "com.yq.model.temp.SF", "", "",
						"", "java.util.Map"), 23);
		ajc$tjp_1 = localFactory
				.makeSJP("method-execution", localFactory.makeMethodSig("1",
						"setMap", "com.yq.model.temp.SF",
						"java.util.Map", "map", "", "void"), 27);
		ajc$tjp_10 = localFactory
				.makeSJP("method-execution", localFactory.makeMethodSig("a",
						"replacePre", "com.yq.model.temp.SF",
						"java.lang.String", "code", "", "java.lang.String"), 78);
		ajc$tjp_2 = localFactory
				.makeSJP("method-execution", localFactory.makeMethodSig("1",
						"getTime", "com.yq.model.temp.SF", "", "", "",
						"java.lang.String"), 40);
		ajc$tjp_3 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "setTime", "com.yq.model.temp.SF",
						"java.lang.String", "time", "", "void"), 44);
		ajc$tjp_4 = localFactory
				.makeSJP("method-execution", localFactory.makeMethodSig("1",
						"getCode", "com.yq.model.temp.SF", "", "", "",
						"java.lang.String"), 48);
		ajc$tjp_5 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("1", "setCode", "com.yq.model.temp.SF",
						"java.lang.String", "code", "", "void"), 52);
		ajc$tjp_6 = localFactory
				.makeSJP("method-execution", localFactory.makeMethodSig("9",
						"create", "com.yq.model.temp.SF",
						"java.lang.String", "code", "", "com.yq.model.temp.SF"), 56);
		ajc$tjp_7 = localFactory
				.makeSJP("method-execution", localFactory.makeMethodSig("9",
						"create", "com.yq.model.temp.SF",
						"java.lang.String:java.util.Map", "code:map",
						"", "com.yq.model.temp.SF"), 59);
		ajc$tjp_8 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("9", "createTitleMap",
						"com.yq.model.temp.SF", "java.lang.String:java.lang.String",
						"code:value", "", "com.yq.model.temp.SF"), 64);
		ajc$tjp_9 = localFactory.makeSJP("method-execution", localFactory
				.makeMethodSig("9", "createNull", "com.yq.model.temp.SF", "",
						"", "", "com.yq.model.temp.SF"), 74);
	}
}
