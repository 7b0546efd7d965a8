/*
 * Holds fixed app-wide settings as enum constants, a shared list of channel slots, a table of
 * category pairs, and helpers that turn encoded char arrays into strings through
 * CryptoUtil.transform with a key array. initFromParm parses hex text from an InitParm into key
 * tables and encoded bytes, then decodes them into textBuffer and textBufferB. The substring,
 * header and name-value helpers later cut their keys out of those buffers. setContext must run
 * before initFromParm, because both buffer decoders build a CryptoUtil from the stored context.
 * initSeed should run before the key tables are built, since every table entry mixes in xorMask.
 */
package com.qualevik.quasar;

import android.content.Context;

import com.qualevik.subclass.utils.InitParm;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class AppStrings {
	public static final DeviceType platform = DeviceType.MOB;
	public static final AppLaunchMode mode = AppLaunchMode.APKMODE;
	/**
	 * Raw list shared by getChannels and getPlaybackList; it stays null until setContext or
	 * initChannels creates it.
	 */
	private static List channels;
	public static final LayoutType slideType=LayoutType.SLIDETYPE;
	public static final CoverFlowType textType=CoverFlowType.CFTEXTTYPE;
	public static final PlayerType internalMode = PlayerType.INTERNAL;
	public static final PlayerType daonStreamMode = PlayerType.DAONSTREAM;
	public static final BackgroundMode streamKind = BackgroundMode.NONE; 
	public static final Region region = Region.EUROPE;
	/**
	 * Casting 0xffffffff to int gives -1.
	 */
	static int selectedIndex = (int) 0xffffffff;
	public static final CamType provider = CamType.OSCAM;
	public static final SignalType source = SignalType.SAT;
	public static final ProviderType brand = ProviderType.DAON;
	public static final PlayerMode exitMode = PlayerMode.OUT;
	public static final OnOffState offMode = OnOffState.OFF;
	public static final TriState trueFlag = TriState.TRUE;
	public static final Answer backMode = Answer.BACK;
	public static final EnabledState offState = EnabledState.OFF;
	public static final BackdropMode noneState = BackdropMode.NONE;
	public static final PlaybackAction liveAction = PlaybackAction.GOTOLIVE;
	public static final BackdropMode backgroundMode = BackdropMode.BACKGROUND;
	/**
	 * As an int this literal is negative (-1610612736), because its top bit is set.
	 */
	static int initialFlags = (int) 0xa0000000;
	/**
	 * Key passed to CryptoUtil.transform by decodeEncodedB, decodeEncodedC and decodeEncodedD.
	 */
	private static final char[] staticKey = {};
	/**
	 * Key for decodeTextWithKeys. fillKeyTableA writes only the first length1 entries and leaves
	 * the rest as they were.
	 */
	public static char[] keyTableA = new char[16];
	/**
	 * Key for decodeTextB, filled by fillKeyTableB in the same way as keyTableA.
	 */
	public static char[] keyTableB = new char[16];
	/**
	 * Encoded text that decodeTextB decodes with keyTableB into textBufferB.
	 */
	private static final char[] encodedTextB = {};
	public static int[] offsetsA = new int[16];
	public static int[] offsetsB = new int[16];
	/**
	 * Set by setContext and passed to CryptoUtil by the two buffer decoders, so those decoders
	 * depend on setContext having run first.
	 */
	private static Context appContext;
	/**
	 * Written only by decodeTextWithKeys, which resets it and rebuilds it on each initFromParm
	 * call; the substring helpers and createHeader/createNameValuePair read from it.
	 */
	public static String textBuffer = "";
	/**
	 * Each key-table entry takes one byte lane of this mask: entry i uses bits (i % 4) * 8 and up.
	 * With the default of all bits set, every lane is 0xFF. initSeed replaces it with the stored
	 * value.
	 */
	public static int xorMask = 0xffffffff;
	/**
	 * Written only by decodeTextB; substringTextB reads from it.
	 */
	public static String textBufferB = "";
	private static final char[] encodedA = {0x0060, 0x0012, 0x0029, 0x0013,
			0x002a, 0x0006, 0x0036, 0x0012, 0x0000, 0x0061, 0x0061, 0x0004,
			0x003b, 0x0033, 0x003b, 0x0028, 0x0015, 0x0005, 0x0007, 0x0038,
			0x0025, 0x0006, 0x003b, 0x0006, 0x0031, 0x0031, 0x002a, 0x0011,};
	private static final char[] encodedB = {0x0060, 0x0012, 0x0029, 0x0013,
			0x002a, 0x0006, 0x0036, 0x0012, 0x0000, 0x0061, 0x0061, 0x0004,
			0x003b, 0x0007, 0x003b, 0x0069, 0x0025, 0x0034, 0x0062, 0x0069,
			0x0006, 0x0031, 0x0017, 0x0061, 0x003e, 0x001d, 0x0060, 0x0005,};
	private static final char[] encodedC = {};
	private static final char[] encodedD = {};
	/**
	 * Key passed to CryptoUtil.transform by decodeEncodedE, decodeEncodedF and decodeEncodedG.
	 */
	private static final char[] keyMaterial = {};
	private static final char[] encodedE = {};
	private static final char[] encodedF = {};
	private static final char[] encodedG = {};
	
	/**
	 * Both arguments are masked to their low 16 bits, so -1 becomes 65535. endIndex is exclusive,
	 * and the masked pair must still fall within textBuffer or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String substringText(int beginIndex, int endIndex) {
		String sub = textBuffer.substring(beginIndex & 0xFFFF, endIndex & 0xFFFF);
		return sub;
	}
	
	/**
	 * Copies encodedE into a 4098-char buffer, transforms it with keyMaterial, and keeps only the
	 * first len output chars. An array longer than 4098 would throw ArrayIndexOutOfBoundsException
	 * during the copy.
	 */
	public static String decodeEncodedE(Context context) 
	{
		CryptoUtil crypto = new CryptoUtil(context);
		String deco="";
		char[] buffer = new char[4098];
		int len=encodedE.length;

		for(int i=0;i<len;i++)
		{
			buffer[i]=encodedE[i];
		}
		
	    char[] outdata=CryptoUtil.transform(keyMaterial, buffer, len);
	    
	    for(int i=0;i<len;i++)
		{
	    	deco+=Character.toString(outdata[i]);
		}
		return deco;
	}
	
	/**
	 * The parameter named count is used as the exclusive end index, not a length. For example,
	 * offset 3 and count 7 give the 4-char name textBuffer.substring(3, 7), with value used
	 * unchanged.
	 */
	public static BasicHeader createHeader(int offset, int count,
			String value) {
		String key = textBuffer.substring(offset & 0xFFFF, count & 0xFFFF);
		BasicHeader header = new BasicHeader(key, value);
		return header;
	}
	
	/**
	 * Loads the mask from PrefUtil. Call this before initFromParm so the key tables are built from
	 * the stored mask rather than the default.
	 */
	public static void initSeed()
	{
		xorMask = PrefUtil.readXorMask();
	}
	
	/**
	 * data2 must hold at least 2 * length1 hex digits and data0 at least 2 * length0. Each pair
	 * becomes one char; for example "0aff" with a length of 2 yields {0x0a, 0xff}. A pair that is
	 * not hex makes Integer.parseInt throw NumberFormatException.
	 */
	public static void initFromParm(InitParm init_parm)
	{
		String seedStr = "";
		// Sized for at most 2048 parsed key bytes; a larger length1 throws
		// ArrayIndexOutOfBoundsException.
		char[] key_data = new char[2048];
		char[] data2 = {};
		char[] data3 = {};
			// data2 holds the key as hex pairs
			for(int i=0;i<init_parm.length1;i++)
			{
				seedStr=seedStr+init_parm.data2.subSequence(i*2, (i*2)+2)+",";
				int deco = Integer.parseInt((String) init_parm.data2.subSequence(i*2, (i*2)+2),16);
				key_data[i] = (char) deco;
			}
			for (int i = 0; i < 8; i++) 
			{
				data2[i] = (char) (key_data[i] | xorMask >> i % 4 * 8
						& 0xFF);
			}
			for (int i = 8; i < 16; i++) 
			{
				data3[i] = (char) (key_data[i] | xorMask >> i % 4 * 8
						& 0xFF);
			}
			// Each table is filled from its derived array's full length, which must not exceed the
			// 16 table entries.
			fillKeyTableA(data2, data2.length);
			fillKeyTableB(data3, data3.length);
			// The encoded text is parsed into its own 2048-char array, so length0 is capped the
			// same way as the key.
			char[] enc_array = new char[2048];
			for(int is=0;is<init_parm.length0;is++)
			{
				int deco = Integer.parseInt((String) init_parm.data0.subSequence(is*2, (is*2)+2),16);
				enc_array[is] = (char) deco;
			}
			// textBuffer is decoded before textBufferB, and each uses its own key table built just
			// above.
			decodeTextWithKeys(enc_array, init_parm.length0);
			decodeTextB();
	}

	/**
	 * The bracketing is key_data[i] | ((xorMask >> ((i % 4) * 8)) & 0xFF). OR can only set bits,
	 * never clear them. For example, with xorMask 0x12345678 and i = 5 the shift is 8, the lane is
	 * 0x56, and a key byte 0x01 becomes 0x57.
	 */
	private static void fillKeyTableA(char[] key_data, int length1) 
	{
		for (int i = 0; i < length1; i++) 
		{
			keyTableA[i] = (char) (key_data[i] | xorMask >> i % 4 * 8
					& 0xFF);
		}
	}

	/**
	 * Searches only textBuffer, not textBufferB.
	 */
	public static boolean containsText(String text) {
		return textBuffer.contains(text);
	}
	
	/**
	 * Same masking and exclusive end index as substringText, but reads textBufferB.
	 */
	public static String substringTextB(int beginIndex, int endIndex) {
		String sub = textBufferB.substring(beginIndex & 0xFFFF, endIndex & 0xFFFF);
		return sub;
	}
	
	public static String decodeEncodedF(Context context) 
	{
		CryptoUtil crypto = new CryptoUtil(context);
		String deco="";
		char[] buffer = new char[4098];
		int len=encodedF.length;

		for(int i=0;i<len;i++)
		{
			buffer[i]=encodedF[i];
		}
		
	    char[] outdata=CryptoUtil.transform(keyMaterial, buffer, len);
	    
	    for(int i=0;i<len;i++)
		{
	    	deco+=Character.toString(outdata[i]);
		}
		return deco;
	}

	/**
	 * As in createHeader, count is the exclusive end index into textBuffer, and the slice becomes
	 * the pair's name.
	 */
	public static BasicNameValuePair createNameValuePair(int offset,
			int count, String value) {
		String key = textBuffer.substring(offset & 0xFFFF, count & 0xFFFF);
		BasicNameValuePair pair = new BasicNameValuePair(key, value);
		return pair;
	}
	
	/**
	 * Replaces any existing list with 12 fresh slots. The old list is cleared first, so any caller
	 * still holding it through getChannels sees it empty, and that caller does not receive the new
	 * slots.
	 */
	public static void initChannels()
	{
		
		if (channels == null)
			channels = new ArrayList();
		else
		{
			channels.clear();
			channels = new ArrayList();
		}
		
		// Each slot gets name, label, number and "*" markers. setContext instead sets logo and
		// logoUrl and leaves name and number as ChannelInfo sets them.
		for(int i=0;i<12;i++)
		{
		
				ChannelInfo cha=new ChannelInfo();
				
				cha.serviceType = ContentType.NONE;
				cha.state = 0;
				cha.code = "*";
				cha.name = "";
				cha.label = "";
				cha.symbol = "*";
				cha.number = 0;
				channels.add(cha);
			
		}
		
		
	}

	private static void fillKeyTableB(char[] key_data, int length1) 
	{
		for (int i = 0; i < length1; i++) 
		{
			keyTableB[i] = (char) (key_data[i] | xorMask >> i % 4 * 8
					& 0xFF);
		}
	}


	/**
	 * Reads textBuffer like substringText, not textBufferB.
	 */
	public static String substringTextAlt(int beginIndex, int endIndex) {
		String sub = textBuffer.substring(beginIndex & 0xFFFF, endIndex & 0xFFFF);
		return sub;
	}
	
	/**
	 * Same copy-transform-append steps as decodeEncodedE, applied to encodedG with keyMaterial.
	 */
	public static String decodeEncodedG(Context context) 
	{
		CryptoUtil crypto = new CryptoUtil(context);
		String deco="";
		char[] buffer = new char[4098];
		int len=encodedG.length;

		for(int i=0;i<len;i++)
		{
			buffer[i]=encodedG[i];
		}
		
	    char[] outdata=CryptoUtil.transform(keyMaterial, buffer, len);
	    
	    for(int i=0;i<len;i++)
		{
	    	deco+=Character.toString(outdata[i]);
		}
		return deco;
	}

	/**
	 * Returns the live shared list rather than a copy, so changes made by callers are visible to
	 * every other holder. It is null until setContext or initChannels has run.
	 */
	public static List<ChannelInfo> getChannels() {
		
		return channels;
	}

	/** The same 12 play-state slots as getChannels. */
	public static List<ChannelInfo> getPlaybackList() {
		return channels;
	}

	/**
	 * Despite its name, key_data is the encoded text here; the key is keyTableA. Only the first
	 * length0 chars of the transform output are appended.
	 */
	private static void decodeTextWithKeys(char[] key_data, int length0) 
	{
	textBuffer = "";
	CryptoUtil crypto = new CryptoUtil(appContext);

	char[] outdata=CryptoUtil.transform(keyTableA, key_data, length0);

	for(int i=0;i<length0;i++)
	{
		textBuffer+=Character.toString(outdata[i]);
	}
}


	/**
	 * Uses staticKey, like decodeEncodedB and decodeEncodedD, while decodeEncodedE, F and G use
	 * keyMaterial.
	 */
	public static String decodeEncodedC(Context context) 
	{
		CryptoUtil crypto = new CryptoUtil(context);
		String deco="";
		char[] buffer = new char[4098];
		int len=encodedC.length;

		for(int i=0;i<len;i++)
		{
			buffer[i]=encodedC[i];
		}
		
	    char[] outdata=CryptoUtil.transform(staticKey, buffer, len);
	    
	    for(int i=0;i<len;i++)
		{
	    	deco+=Character.toString(outdata[i]);
		}
		return deco;
	}


	/**
	 * Builds a new list of 83 key/value pairs on every call, with no shared state. An entry's list
	 * position equals the hex suffix of its variable name (countryRoot2A is index 42), so callers
	 * that look up by index depend on this order. Entries with an empty key and value keep later
	 * positions in place.
	 */
	public static List buildCountryList() {
		List cRoots = new ArrayList();
		
		
		StringPair countryRoot0 = new StringPair(); countryRoot0.key=""; countryRoot0.value="";
		cRoots.add(countryRoot0);
		
		StringPair countryRoot1 = new StringPair(); countryRoot1.key=""; countryRoot1.value="";
		cRoots.add(countryRoot1);
		
		// Only a few entries have a non-empty key, such as VIP, LATINO, XXX, EE, ADULT, KIDS,
		// SPORTS and SERIES. The rest carry just a display value.
		StringPair countryRoot2 = new StringPair(); countryRoot2.key="VIP"; countryRoot2.value="VIP";
		cRoots.add(countryRoot2);
		
		StringPair countryRoot3 = new StringPair(); countryRoot3.key=""; countryRoot3.value="Italy";
		cRoots.add(countryRoot3);
		
		StringPair countryRoot4 = new StringPair(); countryRoot4.key=""; countryRoot4.value="United Kingdom";
		cRoots.add(countryRoot4);
		
		StringPair countryRoot5 = new StringPair(); countryRoot5.key=""; countryRoot5.value="Kids";
		cRoots.add(countryRoot5);
		
		StringPair countryRoot6 = new StringPair(); countryRoot6.key=""; countryRoot6.value="United States";
		cRoots.add(countryRoot6);
		
		StringPair countryRoot7 = new StringPair(); countryRoot7.key=""; countryRoot7.value="Switzerland";
		cRoots.add(countryRoot7);
		
		StringPair countryRoot8 = new StringPair(); countryRoot8.key=""; countryRoot8.value="Turkey";
		cRoots.add(countryRoot8);
		
		StringPair countryRoot9 = new StringPair(); countryRoot9.key=""; countryRoot9.value="France";
		cRoots.add(countryRoot9);
		
		StringPair countryRootA = new StringPair(); countryRootA.key=""; countryRootA.value="";
		cRoots.add(countryRootA);
		
		StringPair countryRootB = new StringPair(); countryRootB.key=""; countryRootB.value="Serbia";
		cRoots.add(countryRootB);
		
		StringPair countryRootC = new StringPair(); countryRootC.key=""; countryRootC.value="Greece";
		cRoots.add(countryRootC);
		
		StringPair countryRootD = new StringPair(); countryRootD.key=""; countryRootD.value="Swenden";
		cRoots.add(countryRootD);
		
		StringPair countryRootE = new StringPair(); countryRootE.key=""; countryRootE.value="Denmark";
		cRoots.add(countryRootE);
		
		StringPair countryRootF = new StringPair(); countryRootF.key=""; countryRootF.value="Netherlands";
		cRoots.add(countryRootF);
		
		StringPair countryRoot10 = new StringPair(); countryRoot10.key=""; countryRoot10.value="Belgiun";
		cRoots.add(countryRoot10);
		
		StringPair countryRoot11 = new StringPair(); countryRoot11.key=""; countryRoot11.value="Germany";
		cRoots.add(countryRoot11);
		
		StringPair countryRoot12 = new StringPair(); countryRoot12.key=""; countryRoot12.value="Portugal";
		cRoots.add(countryRoot12);
		
		StringPair countryRoot13 = new StringPair(); countryRoot13.key=""; countryRoot13.value="Spain";
		cRoots.add(countryRoot13);
		
		StringPair countryRoot14 = new StringPair(); countryRoot14.key=""; countryRoot14.value="Poland";
		cRoots.add(countryRoot14);
		
		StringPair countryRoot15 = new StringPair(); countryRoot15.key=""; countryRoot15.value="Arab Counrise";
		cRoots.add(countryRoot15);
		
		StringPair countryRoot16 = new StringPair(); countryRoot16.key=""; countryRoot16.value="Africa";
		cRoots.add(countryRoot16);
		
		StringPair countryRoot17 = new StringPair(); countryRoot17.key=""; countryRoot17.value="Romania";
		cRoots.add(countryRoot17);
		
		StringPair countryRoot18 = new StringPair(); countryRoot18.key=""; countryRoot18.value="Albania";
		cRoots.add(countryRoot18);
		
		StringPair countryRoot19 = new StringPair(); countryRoot19.key=""; countryRoot19.value="Czech Republic";
		cRoots.add(countryRoot19);
		
		StringPair countryRoot1A = new StringPair(); countryRoot1A.key=""; countryRoot1A.value="Brasil";
		cRoots.add(countryRoot1A);
		
		StringPair countryRoot1B = new StringPair(); countryRoot1B.key="LATINO"; countryRoot1B.value="Latino";
		cRoots.add(countryRoot1B);
		
		StringPair countryRoot1C = new StringPair(); countryRoot1C.key=""; countryRoot1C.value="Russian";
		cRoots.add(countryRoot1C);
		
		StringPair countryRoot1D = new StringPair(); countryRoot1D.key=""; countryRoot1D.value="Russian";
		cRoots.add(countryRoot1D);
		
		StringPair countryRoot1E = new StringPair(); countryRoot1E.key=""; countryRoot1E.value="Canada";
		cRoots.add(countryRoot1E);
		
		StringPair countryRoot1F = new StringPair(); countryRoot1F.key=""; countryRoot1F.value="Austria";
		cRoots.add(countryRoot1F);
		
		StringPair countryRoot20 = new StringPair(); countryRoot20.key=""; countryRoot20.value="India";
		cRoots.add(countryRoot20);

		StringPair countryRoot21 = new StringPair(); countryRoot21.key=""; countryRoot21.value="Pakistan";
		cRoots.add(countryRoot21);
		
		StringPair countryRoot22 = new StringPair(); countryRoot22.key=""; countryRoot22.value="";
		cRoots.add(countryRoot22);
		
		StringPair countryRoot23 = new StringPair(); countryRoot23.key=""; countryRoot23.value="Hungray";
		cRoots.add(countryRoot23);
		
		StringPair countryRoot24 = new StringPair(); countryRoot24.key=""; countryRoot24.value="Slovenia";
		cRoots.add(countryRoot24);

		StringPair countryRoot25 = new StringPair(); countryRoot25.key=""; countryRoot25.value="Iran";
		cRoots.add(countryRoot25);

		StringPair countryRoot26 = new StringPair(); countryRoot26.key=""; countryRoot26.value="Ukraine";
		cRoots.add(countryRoot26);
		
		StringPair countryRoot27 = new StringPair(); countryRoot27.key=""; countryRoot27.value="Bulgaria";
		cRoots.add(countryRoot27);
			
		StringPair countryRoot28 = new StringPair(); countryRoot28.key="XXX"; countryRoot28.value="Adult";
		cRoots.add(countryRoot28);
		
		StringPair countryRoot29 = new StringPair(); countryRoot29.key=""; countryRoot29.value="Arab Counrise";
		cRoots.add(countryRoot29);
		
		StringPair countryRoot2A = new StringPair(); countryRoot2A.key=""; countryRoot2A.value="";
		cRoots.add(countryRoot2A);
		
		StringPair countryRoot2B = new StringPair(); countryRoot2B.key=""; countryRoot2B.value="Malaysia";
		cRoots.add(countryRoot2B);

		StringPair countryRoot2C = new StringPair(); countryRoot2C.key=""; countryRoot2C.value="";
		cRoots.add(countryRoot2C);

		StringPair countryRoot2D = new StringPair(); countryRoot2D.key=""; countryRoot2D.value="";
		cRoots.add(countryRoot2D);
		
		StringPair countryRoot2E = new StringPair(); countryRoot2E.key=""; countryRoot2E.value="";
		cRoots.add(countryRoot2E);
		
		StringPair countryRoot2F = new StringPair(); countryRoot2F.key="EE"; countryRoot2F.value="EE";
		cRoots.add(countryRoot2F);
		
		StringPair countryRoot30 = new StringPair(); countryRoot30.key="LATIN AMERICA"; countryRoot30.value="Latin America";
		cRoots.add(countryRoot30);
		
		StringPair countryRoot31 = new StringPair(); countryRoot31.key=""; countryRoot31.value="Austria";
		cRoots.add(countryRoot31);
		
		StringPair countryRoot32 = new StringPair(); countryRoot32.key=""; countryRoot32.value="";
		cRoots.add(countryRoot32);
		
		StringPair countryRoot33 = new StringPair(); countryRoot33.key=""; countryRoot33.value="";
		cRoots.add(countryRoot33);

		StringPair countryRoot34 = new StringPair(); countryRoot34.key=""; countryRoot34.value="";
		cRoots.add(countryRoot34);

		StringPair countryRoot35 = new StringPair(); countryRoot35.key=""; countryRoot35.value="";
		cRoots.add(countryRoot35);

		StringPair countryRoot36 = new StringPair(); countryRoot36.key=""; countryRoot36.value="";
		cRoots.add(countryRoot36);

		StringPair countryRoot37 = new StringPair(); countryRoot37.key=""; countryRoot37.value="";
		cRoots.add(countryRoot37);
		
		StringPair countryRoot38 = new StringPair(); countryRoot38.key="ADULT"; countryRoot38.value="Adult";
		cRoots.add(countryRoot38);

		StringPair countryRoot39 = new StringPair(); countryRoot39.key=""; countryRoot39.value="";;
		cRoots.add(countryRoot39);
	
		StringPair countryRoot3A = new StringPair(); countryRoot3A.key=""; countryRoot3A.value="Czech Republic";;
		cRoots.add(countryRoot3A);
	
		StringPair countryRoot3B = new StringPair(); countryRoot3B.key=""; countryRoot3B.value="China";
		cRoots.add(countryRoot3B);
	
		StringPair countryRoot3C = new StringPair(); countryRoot3C.key=""; countryRoot3C.value="Korea";
		cRoots.add(countryRoot3C);
	
		StringPair countryRoot3D = new StringPair(); countryRoot3D.key=""; countryRoot3D.value="Japan";
		cRoots.add(countryRoot3D);
		
		StringPair countryRoot3E = new StringPair(); countryRoot3E.key="KIDS"; countryRoot3E.value="Kids";
		cRoots.add(countryRoot3E);
		
		StringPair countryRoot3F = new StringPair(); countryRoot3F.key=""; countryRoot3F.value="Kids";
		cRoots.add(countryRoot3F);
		
		StringPair countryRoot40 = new StringPair(); countryRoot40.key="LATINO"; countryRoot40.value="Latino";
		cRoots.add(countryRoot40);
	
		StringPair countryRoot41 = new StringPair(); countryRoot41.key=""; countryRoot41.value="";
		cRoots.add(countryRoot41);
	
		StringPair countryRoot42 = new StringPair(); countryRoot42.key=""; countryRoot42.value="";
		cRoots.add(countryRoot42);
		
		StringPair countryRoot43 = new StringPair(); countryRoot43.key=""; countryRoot43.value="Colombia";
		cRoots.add(countryRoot43);
		
		StringPair countryRoot44 = new StringPair(); countryRoot44.key=""; countryRoot44.value="";
		cRoots.add(countryRoot44);

		StringPair countryRoot45 = new StringPair(); countryRoot45.key=""; countryRoot45.value="";
		cRoots.add(countryRoot45);
		
		StringPair countryRoot46 = new StringPair(); countryRoot46.key=""; countryRoot46.value="";
		cRoots.add(countryRoot46);
		
		StringPair countryRoot47 = new StringPair(); countryRoot47.key=""; countryRoot47.value="Finland";
		cRoots.add(countryRoot47);
		
		StringPair countryRoot48 = new StringPair(); countryRoot48.key=""; countryRoot48.value="";
		cRoots.add(countryRoot48);
		
		StringPair countryRoot49 = new StringPair(); countryRoot49.key=""; countryRoot49.value="Norway";
		cRoots.add(countryRoot49);

		StringPair countryRoot4A = new StringPair(); countryRoot4A.key=""; countryRoot4A.value="Slovenia";
		cRoots.add(countryRoot4A);		
		
		StringPair countryRoot4B = new StringPair(); countryRoot4B.key="SPORTS VIP"; countryRoot4B.value="SPORTS VIP";
		cRoots.add(countryRoot4B);
		
		StringPair countryRoot4C = new StringPair(); countryRoot4C.key="SPORTS"; countryRoot4C.value="SPORTS";
		cRoots.add(countryRoot4C);
		
		StringPair countryRoot4D = new StringPair(); countryRoot4D.key=""; countryRoot4D.value="";
		cRoots.add(countryRoot4D);
		
		StringPair countryRoot4E = new StringPair(); countryRoot4E.key="SERIES"; countryRoot4E.value="SERIES";
		cRoots.add(countryRoot4E);
		
		// The key differs from the previous entry's but maps to the same value, so two keys share
		// one display label. Several values elsewhere in the list also repeat, for example Kids
		// and Latino.
		StringPair countryRoot4F = new StringPair(); countryRoot4F.key="SERIE"; countryRoot4F.value="SERIES";
		cRoots.add(countryRoot4F);
		
		StringPair countryRoot50 = new StringPair(); countryRoot50.key=""; countryRoot50.value="";
		cRoots.add(countryRoot50);
		
		StringPair countryRoot51 = new StringPair(); countryRoot51.key=""; countryRoot51.value="";
		cRoots.add(countryRoot51);
			
		StringPair countryRoot52 = new StringPair(); countryRoot52.key=""; countryRoot52.value="";
		cRoots.add(countryRoot52);
		
	return cRoots;
	}





	/**
	 * Transforms the 28 chars of encodedB with staticKey. The result length equals
	 * encodedB.length, and outputs beyond the copied chars are never read.
	 */
	public static String decodeEncodedB(Context context) 
	{
		CryptoUtil crypto = new CryptoUtil(context);
		String deco="";
		char[] buffer = new char[4098];
		int len=encodedB.length;

		for(int i=0;i<len;i++)
		{
			buffer[i]=encodedB[i];
		}
		
	    char[] outdata=CryptoUtil.transform(staticKey, buffer, len);
	    
	    for(int i=0;i<len;i++)
		{
	    	deco+=Character.toString(outdata[i]);
		}
		return deco;
	}
	
	/**
	 * Mirrors decodeTextWithKeys but reads the fixed encodedTextB array and keyTableB. It must run
	 * after fillKeyTableB, which is why initFromParm calls it last.
	 */
	private static void decodeTextB() {
		textBufferB = "";
		CryptoUtil crypto = new CryptoUtil(appContext);
		char[] buffer = new char[4098];
		int len = encodedTextB.length;

		for (int i = 0; i < len; i++) {
			buffer[i] = encodedTextB[i];
		}

		char[] outdata = CryptoUtil.transform(keyTableB, buffer, len);

		for (int i = 0; i < len; i++) {
			textBufferB += Character.toString(outdata[i]);
		}
	}

	/**
	 * Same steps as decodeEncodedB, applied to encodedD with staticKey.
	 */
	public static String decodeEncodedD(Context context) 
	{
		CryptoUtil crypto = new CryptoUtil(context);
		String deco="";
		char[] buffer = new char[4098];
		int len=encodedD.length;

		for(int i=0;i<len;i++)
		{
			buffer[i]=encodedD[i];
		}
		
	    char[] outdata=CryptoUtil.transform(staticKey, buffer, len);
	    
	    for(int i=0;i<len;i++)
		{
	    	deco+=Character.toString(outdata[i]);
		}
		return deco;
	}

	/**
	 * Stores the context for later decoding. The 12 slots are created only when no list exists
	 * yet, so repeat calls keep the current list, unlike initChannels, which always replaces it.
	 */
	public static void setContext(Context context) 
	{
		appContext = context;
		if (channels == null)
		{
	
			channels = new ArrayList();
				
			for(int i=0;i<12;i++)
			{
			
					ChannelInfo cha=new ChannelInfo();
					
					cha.serviceType = ContentType.NONE;
					cha.state = 0;
					cha.code = "*";
					cha.label = "";
					cha.symbol = "*";
					cha.logo="";
					cha.logoUrl="";
					channels.add(cha);
				
			}
		}
	}


}
