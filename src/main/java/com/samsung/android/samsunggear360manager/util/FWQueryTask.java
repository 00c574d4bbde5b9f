/*
 * Asks a firmware server for the newest firmware of a camera model and reports the answer to a
 * caller-supplied Handler. The caller builds the query address with generateFWQueryUrl and passes
 * it to execute. The background step checks connectivity, opens a connection with fixed headers
 * and timeouts, retries on I/O failures, decompresses and reads the body, and parses the XML into
 * a FirmwareInfo. On the main thread onPostExecute compares the server version with the current
 * one, stores the result for isNewFWAvailable and getFirmwareInfo, and posts one of three message
 * codes.
 */
package com.samsung.android.samsunggear360manager.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Xml;

import com.samsung.android.samsunggear360manager.app.cm.common.CMConstants;
import com.samsung.android.samsunggear360manager.app.pullservice.service.mobilelink.AppGalleryActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FWQueryTask extends AsyncTask<URL, Void, FWQueryTask.FirmwareInfo>
{
	public static Trace.Tag TAG = CMConstants.TAG_NAME_BT;
	/**
	 * Message codes posted to the caller's handler: COMPLETE carries the FirmwareInfo as obj,
	 * ERROR means nothing was obtained, FAILED means a result arrived after the task was
	 * cancelled.
	 */
	public static final int MSG_FW_INFO_QUERY_COMPLETE = 0xF1F100;
	public static final int MSG_FW_INFO_QUERY_ERROR = 0xF1F101;
	public static final int MSG_FW_INFO_QUERY_FAILED = 0xF1F102;	
	private String mCurrentFwVersion;
	/**
	 * Set only by onPostExecute on success, so it stays null until a query completes and both
	 * getters report nothing before then.
	 */
	private FirmwareInfo mFwInfo;
	
	/**
	 * Default handler that only calls the base class; the constructor always replaces it with the
	 * caller's handler.
	 */
	private Handler mMsgHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);						
		}		
	};	
		
	/**
	 * A null version string throws NullPointerException here, because toString is called on it.
	 */
	public FWQueryTask(String curFWVersion, Handler handler)
	{
		mCurrentFwVersion = curFWVersion.toString();
		mMsgHandler = handler;		
	}
	
	public boolean isNewFWAvailable()
	{
		if(mFwInfo == null)
		{
			return false;
		}
		else
		{
			return mFwInfo.mIsNewFirmwareAvailable;
		}		
	}
	
	public FirmwareInfo getFirmwareInfo()
	{
		return mFwInfo;
	}
	
	/**
	 * Parses both versions as floats and reports true only when the new one is strictly greater:
	 * old "1.2" with new "1.3" gives true, while equal values give false. If either string is not
	 * a number, the exception is logged and false is returned, so the default "-1" strings never
	 * count as newer.
	 */
	private boolean setIsFwNewer(String newFwVersion, String oldFwVersion)
	{
		boolean isNewFW = false;
		try
		{
			float cv = Float.parseFloat(oldFwVersion);
			float nv = Float.parseFloat(newFwVersion);
			if(cv >= nv)
			{
				isNewFW = false;
			}
			else
			{
				isNewFW = true;
			}
		}
		catch(NumberFormatException nfe)
		{
			Trace.w(TAG, "==> Exception which parsing version");
			Trace.w(TAG, nfe.getMessage());
			nfe.printStackTrace();
		}
		return isNewFW;
	}
		
	/**
	 * Returns null for a null or empty name. Otherwise it picks the model query entry by substring
	 * and builds an address with an explicit port. For example, "X500" lowercases to contain
	 * "500", so it uses entry 1 over https on port 443. A name containing "mini2" uses entry 2
	 * over plain http to the test server on port 80, and any other name uses entry 0.
	 */
	public URL generateFWQueryUrl(String deviceName) throws MalformedURLException
	{
		URL url;
		if(deviceName == null || deviceName.isEmpty())
		{
			url = null;		
		}
		else
		{
			String queryParam = Strings.CAMERA_SERVER_QUERY[0];
			// Only the "500" check ignores case; the "mini2" checks here and below are
			// case-sensitive.
			if(deviceName.toLowerCase().contains("500"))
			{
				queryParam = Strings.CAMERA_SERVER_QUERY[1];
			}
			else if(deviceName.contains("mini2"))
			{
				queryParam = Strings.CAMERA_SERVER_QUERY[2];
			}
			
			Uri.Builder bd = new Uri.Builder();
			String locale = "global";
			if(deviceName.contains("mini2"))
			{
				//TODO:for testing
				bd.scheme("http")
				.authority(Strings.NXMINI_TEST_MAIN_SERVER_ADDRESS)
				.appendPath("common")
				.appendPath("support")
				.appendPath("firmware")
				.appendPath("downloadUrlList.do")
				.appendQueryParameter("prd_mdl_name", queryParam)
				.appendQueryParameter("loc", locale);
				// Rebuilt through a temporary URL so the port can be set explicitly while keeping
				// the path and query from getFile.
				URL temp = new URL(bd.build().toString());
				url = new URL(temp.getProtocol(), temp.getHost(), 80, temp.getFile());
			}
			else
			{
				bd.scheme("https")
				.authority(Strings.MAIN_SERVER_ADDRESS)
				.appendPath("common")
				.appendPath("support")
				.appendPath("firmware")
				.appendPath("downloadUrlList.do")
				.appendQueryParameter("prd_mdl_name", queryParam)
				.appendQueryParameter("loc", locale);
				URL temp = new URL(bd.build().toString());
				url = new URL(temp.getProtocol(), temp.getHost(), 443, temp.getFile());
			}			
			Trace.d(TAG, "==> Generated URL: " + url);
		}		
		return url;
	}
	
	public boolean isNetworkAvailable()
	{
		// Obtains the connectivity service from the instance returned by
		// AppGalleryActivity.getInstance().
		ConnectivityManager cm = (ConnectivityManager)
				AppGalleryActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check if we are connected
		if (networkInfo != null && networkInfo.isConnected())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null whenever opening fails, with each checked exception logged rather than thrown.
	 * Callers must check for null.
	 */
	HttpURLConnection getURLConnection(URL url)
	{
		HttpURLConnection con = null;		
		// A substring check, so any protocol containing "https" takes the TLS branch.
		if(url.getProtocol().contains("https"))
		{
			try
			{	
				final KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
					
				String algorithm = TrustManagerFactory.getDefaultAlgorithm();
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
				tmf.init(trustStore);
	
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, tmf.getTrustManagers(), null);
				con = (HttpsURLConnection)url.openConnection();
			} 
			catch (KeyStoreException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			} catch (CertificateException e)
			{
				e.printStackTrace();
			} catch (MalformedURLException e)
			{
				Trace.e(TAG, "==> Malformed URL for: " + url);
				e.printStackTrace();
			} catch (IOException e)
			{
				Trace.e(TAG, "==> URL io exeption for url: " + url);
				e.printStackTrace();
			} catch (KeyManagementException e)
			{
				e.printStackTrace();
			}			
		}
		else
		{
			try
			{
				con = (HttpURLConnection)url.openConnection();
			} catch (MalformedURLException e)
			{
				Trace.e(TAG, "==> Malformed URL for: " + url);
				e.printStackTrace();
			} catch (IOException e)
			{
				Trace.e(TAG, "==> URL io exeption for url: " + url);
				e.printStackTrace();
			}
		}
		// Headers and ten-second connect and read timeouts are applied only to a connection that
		// opened. Note that setFollowRedirects is static and changes the default for every
		// HttpURLConnection in the process.
		if(con != null)
		{
			con.setReadTimeout(10000);
			con.setConnectTimeout(10000);
			con.setRequestProperty("Accept", Strings.ACCEPT_PROP);
			con.setRequestProperty("Accept-Language", "ko");
			con.setRequestProperty("User-Agent", Strings.USER_AGENT_PROP);
	        con.setRequestProperty("Accept-Encoding", Strings.ACCEPT_ENCODING_PROP);
	        con.setRequestProperty("Proxy-Connection", Strings.PROXY_CONN_PROP);        
	        con.setInstanceFollowRedirects(true);
	        HttpURLConnection.setFollowRedirects(true);	        
		}
		return con;
	}
	
	/**
	 * Requires the document to start with the root tag. It then walks all events and copies the
	 * text following each known start tag into a new FirmwareInfo, so fields whose tag is missing
	 * keep their defaults. If a tag repeats, the last value wins. A null reader gives null instead
	 * of throwing.
	 */
	public FirmwareInfo getFirmwareInfoFromXml(StringReader sr) throws XmlPullParserException, IOException
	{
		FirmwareInfo fwInfo;
		if(sr == null)
		{
			fwInfo = null;
		}
		else
		{
			fwInfo = new FirmwareInfo();
			Trace.d(TAG, "==> Reading XML values");
			XmlPullParser xpp = android.util.Xml.newPullParser();
			xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			xpp.setInput(sr);
			xpp.nextTag();			
			xpp.require(XmlPullParser.START_TAG, null, Strings.XML_TAG_Root);
			while(xpp.next() != XmlPullParser.END_DOCUMENT)
			{				
				if(xpp.getEventType() == XmlPullParser.START_TAG)
				{
					String name = xpp.getName();											
					if(name.equals(Strings.XML_TAG_Firmware_Version))
					{
						xpp.next();					
						Trace.i(TAG, "==> " +  name + ": " +xpp.getText());
						fwInfo.mServerFwVersion = xpp.getText();
					}
					else if(name.equals(Strings.XML_TAG_URL))
					{
						xpp.next();					
						Trace.i(TAG, "==> " +  name + ": " +xpp.getText());
						fwInfo.mFWDownloadURL = xpp.getText();
					}
					else if(name.equals(Strings.XML_TAG_Description))
					{
						// When the event after the tag has no text, one more raw token is read and
						// used only if it is a CDATA section. Otherwise the description keeps its
						// empty default.
						xpp.next();
						if(xpp.getText() == null)
						{
							int event = xpp.nextToken();
							if(event == XmlPullParser.CDSECT)
							{
								fwInfo.mDesc = xpp.getText();
							}
						}
						else
						{
							fwInfo.mDesc = xpp.getText();
						}
						Trace.i(TAG, "==> " +  name + ": " +xpp.getText());
					}
					else if(name.equals(Strings.XML_TAG_Description_Ko))
					{
						xpp.next();
						if(xpp.getText() == null)
						{
							int event = xpp.nextToken();
							if(event == XmlPullParser.CDSECT)
							{
								fwInfo.mDescKOR = xpp.getText();
							}
						}
						else
						{
							fwInfo.mDescKOR = xpp.getText();
						}
						Trace.i(TAG, "==> " +  name + ": " +xpp.getText());
					}
				}			
			}
		}
		return fwInfo;
	}

	@Override
	protected FirmwareInfo doInBackground(URL... params)
	{
		// A null result here becomes MSG_FW_INFO_QUERY_ERROR in onPostExecute. That covers no
		// network, early cancellation, a connection that could not be opened, an empty body, an
		// XML error, or running out of retries.
		FirmwareInfo fwInfo = null;
		if(!isNetworkAvailable())
		{
			return fwInfo;
		}
		if(isCancelled())
		{
			return fwInfo;
		}
		// Only the first URL is used, and at least one must be passed to execute.
		Trace.d(TAG, "==> URL Params[0]:" + params[0].toString());
		HttpURLConnection con = getURLConnection(params[0]);		
		int count = 0;
		// only I/O failures and interrupted waits are retried
		while(count < 15)
		{
			try
			{
				// Each attempt waits 250 ms first, so fifteen attempts add at least 3.75 seconds
				// of sleeping before giving up.
				Thread.sleep(250);
				if(con != null)
				{					
					con.connect();
					Trace.d(TAG, "==> Final Resp Code: " + con.getResponseCode() +
							", Resp msg:" + con.getResponseMessage() + ", Req method: " +
							con.getRequestMethod());
					// Checked after the response arrives so a cancelled task closes the connection
					// instead of reading the body.
					if(isCancelled())
					{
						con.disconnect();
						return null;
					}
					InputStream in = con.getInputStream();
					String enc = con.getContentEncoding();
					// Unwraps the body according to the server's declared encoding, matching the
					// gzip and deflate offered in Accept-Encoding. Any other value is read as is.
					if("gzip".equalsIgnoreCase(enc))
					{
						in = new GZIPInputStream(in);
					}
					else if("deflate".equalsIgnoreCase(enc))
					{
						in = new InflaterInputStream(in);
					}
					String str = readStream(in, con.getContentLength());
					// An empty string means either an empty body or a read failure inside
					// readStream. Both leave fwInfo null.
					if(!str.isEmpty())
					{
						Trace.d(TAG, "==> Reading XML values");
						StringReader sr = new StringReader(str);
						try
						{
							fwInfo = getFirmwareInfoFromXml(sr);
							// The query address and the caller's current version are copied in
							// after parsing. This way onPostExecute can compare versions without
							// access to this task's fields.
							fwInfo.mFwInfoUrl = params[0].toString();
							fwInfo.mCurrentFwVersion = mCurrentFwVersion;
							Trace.e(TAG, "==> Got FW Version: " + fwInfo.mServerFwVersion +
									", cur Version:" + fwInfo.mCurrentFwVersion);
						}
						catch(XmlPullParserException e)
						{
							Trace.e(TAG, "==> Xml pull Exception: " + e.getMessage());
							e.printStackTrace();
						}
						finally
						{
							sr.close();
						}						 
					}
					// Any completed read ends the loop, even if parsing failed. Only exceptions
					// thrown out of this block lead to another attempt.
					break;
				}
				else
				{
					// A null connection is not retried.
					break;
				}
			} catch (IOException e)
			{
				Trace.w(TAG, "==> IO Exception: " + e.getMessage() +
					"\nTrying FW Server Again " + (count + 1));
				e.printStackTrace();
				count++;
			} catch (InterruptedException e)
			{
				Trace.e(TAG, "==> Timer Exception");
				e.printStackTrace();
				count++;
			}
		}
		return fwInfo;
	}
	
	/**
	 * Reads until end of stream whatever the length argument says, then decodes the whole buffer
	 * as UTF-8 at once so multibyte characters are not split. On an I/O error it returns whatever
	 * was in line, which is still "", and it always closes the stream.
	 */
	private String readStream(InputStream in, int len)
	{
		InputStream reader = null;
		String line = "";
		try
		{
			Trace.d(TAG, "==> reading stream");
			reader = new BufferedInputStream(in);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read = 0;
			int n;
			while((n = reader.read(buffer)) != -1)
			{
				out.write(buffer, 0, n);
				read += n;
			}
			line = new String(out.toByteArray(), "UTF-8");
			Trace.d(TAG, "==> Read bytes: " + read);
			Trace.d(TAG, "==> " + line);			
		}
		catch(IOException ioe)
		{
			Trace.e(TAG, "==> io exeption while reading from stream");
			ioe.printStackTrace();
		}
		finally
		{
			if(reader != null)
			{
				try
				{
					reader.close();
				}
				catch(IOException ioe)
				{
					Trace.e(TAG, "==> io exeption ");
					ioe.printStackTrace();
				}
			}				
		}
		return line;
	}	
	
	/**
	 * Runs on the thread that owns the task, so mFwInfo and the handler are touched only from
	 * there.
	 */
	@Override
	protected void onPostExecute(FirmwareInfo fwInfo)
	{
		if(fwInfo == null)
		{
			Trace.e(TAG, "==> No Network or other error");
			mMsgHandler.obtainMessage(MSG_FW_INFO_QUERY_ERROR).sendToTarget();
			return;
		}
		else if(!isCancelled())
		{
			String fwVersion = fwInfo.mServerFwVersion;
			String fwUrl = fwInfo.mFWDownloadURL;
			Trace.d(TAG, "==> Sending version:" + fwVersion + ", url: " + fwUrl);
			fwInfo.mIsNewFirmwareAvailable = setIsFwNewer(fwInfo.mServerFwVersion,
					fwInfo.mCurrentFwVersion);
			mFwInfo = fwInfo;
			mMsgHandler.obtainMessage(MSG_FW_INFO_QUERY_COMPLETE, fwInfo).sendToTarget();
				return;
		}
		mMsgHandler.obtainMessage(MSG_FW_INFO_QUERY_FAILED).sendToTarget();
	}
	
	/**
	 * Carries one query result. Versions default to "-1" and text fields to "", so unparsed fields
	 * are never null unless the parcel supplied nulls.
	 */
	public static class FirmwareInfo implements Parcelable
	{
		private static final long serialVersionUID = 1L;
		public String mServerFwVersion = "-1";
		public String mCurrentFwVersion = "-1";
		public String mFWDownloadURL = "";
		public String mDesc = "";
		public String mDescKOR = "";
		public String mFwInfoUrl = "";
		public boolean mIsNewFirmwareAvailable = false;
		
		public FirmwareInfo(){}
		public FirmwareInfo(Parcel in)
		{
			// The read order must match writeToParcel exactly: six strings in a fixed order, then
			// a one-element boolean array. Adding a field means changing both array sizes and
			// orders together.
			String data[] = new String[6];
			in.readStringArray(data);
			mCurrentFwVersion = data[0];
			mServerFwVersion = data[1];
			mFWDownloadURL = data[2];
			mFwInfoUrl = data[3];
			mDesc = data[4];
			mDescKOR = data[5];
			
			boolean[] val = new boolean[1];
			in.readBooleanArray(val);
			mIsNewFirmwareAvailable = val[0];
		}
		
		@Override
		public int describeContents()
		{
			return 0;
		}
	
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			// The order here is current version first, then server version, which is not the
			// declaration order. The Parcel constructor depends on this order.
			dest.writeStringArray(new String[] {mCurrentFwVersion, 							 
							 mServerFwVersion,
							 mFWDownloadURL,
							 mFwInfoUrl,
							 mDesc,
							 mDescKOR});
			dest.writeBooleanArray(new boolean[] {mIsNewFirmwareAvailable});					
		}
		
		public static final Parcelable.Creator<FirmwareInfo> CREATOR = new Parcelable.Creator<FWQueryTask.FirmwareInfo>()
		{
             @Override
             public FirmwareInfo createFromParcel(Parcel in)
             {
                 return new FirmwareInfo(in);
             }
             @Override
             public FirmwareInfo[] newArray(int size)
             {
                 return new FirmwareInfo[size];
             }
		 };
	}
	
	static class Strings 
	{
	  static final String XML_TAG_Root = "FirmwareInfo";
	  static final String XML_TAG_Firmware_Version = "FWVersion";
	  static final String XML_TAG_URL = "DownloadURL";
	  static final String XML_TAG_Description = "Description";
	  static final String XML_TAG_Description_Ko = "DescriptionKor";
	  
	  static final String MAIN_SERVER_ADDRESS = "firmware-server.example";  
	  
	  static final String ACCEPT_ENCODING_PROP = "gzip, deflate";
	  static final String PROXY_CONN_PROP = "Keep-Alive";
	  static final String ACCEPT_PROP = "image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, application/x-ms-xbap, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*";
	  static final String USER_AGENT_PROP = "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; Trident/4.0; GTB7.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.307 29; .NET CLR 3.0.30729; Media Center PC 6.0; InfoPath.2)";
	  
	  /**
	   * Indexed by generateFWQueryUrl: 0 is the default, 1 is chosen for names containing "500",
	   * and 2 for names containing "mini2".
	   */
	  static final String CAMERA_SERVER_QUERY[] = {"SAMSUNG NX1bin", "SAMSUNG NX500bin", "SAMSUNG NXmini2bin"};
	  static final String NXMINI_TEST_MAIN_SERVER_ADDRESS = "firmware-test-server.example";
	}
}
