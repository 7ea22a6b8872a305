/*
 * Bridges the game's script layer to the U8 SDK, turning its asynchronous callbacks into Lua-style
 * "return {type = N ...}" strings handed to pushMessage. Script-facing static wrappers forward to
 * instance methods on the lazily created singleton, so every call and callback shares one
 * ManagerBase state and one activity from getContext. InitSDK must run first, because the only
 * U8InitListener that receives login, logout, pay and account-switch results is registered there.
 * Login details are kept in static fields. Role events go to the SDK through submitExtraData,
 * tagged with type codes 1 to 5.
 */
package com.cyvedor.channel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.cyvedor.core.ManagerBase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MaowanInter extends ManagerBase  {

	
	/**
	 * This flag gates PrintMsg only; while it is false, PrintMsg writes nothing, but the direct
	 * Log.i calls elsewhere in the class still log.
	 */
	private final static boolean m_IsDebug = false ;
	public  final static boolean IsDebug = true ;
	
	
	private static MaowanInter s_Instance = null ;
	
	/**
	 * The instance is created on the first call and reused afterwards, so the SDK listeners
	 * created later reach the same object and context as the static wrappers.
	 */
	public static MaowanInter getInstance(){
		if( s_Instance == null ){
			s_Instance = new MaowanInter() ;
		}
		return s_Instance; 
	}
	
	
	public static final String FLG_SUM = "" ;
	public static final String FLG_SCHEME = "" ;
	
	

	/**
	 * Plain profile holder whose string getters turn null, and most also turn empty, into an empty
	 * string, so toLuaTable never formats the text "null".
	 */
	public class UserInfo {
		public String mUserID = null ;
		
		public String getmUserID() {
			// The normalized value is written back into the field, so later direct reads of
			// mUserID also see a non-null string.
			if(  mUserID == null || "".equals(mUserID) ) {
				mUserID = "" ;
			}
			return mUserID;
		}

		public void setmUserID(String mUserID) {
			this.mUserID = mUserID;
		}

		public int constellation  = 0 ;   //  星座  
		public String city = "" ;  //      城市
		
		public String getCity() {
			if( city == null || "".equals(city)){
				city = "" ;
				
			}
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public int age = 0 ;
		public int getAge() {
			// A negative age is clamped and stored, e.g. setAge(-3) then getAge() returns 0 and
			// the field now holds 0.
			if( age < 0 ){
				age = 0 ;
			}
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public String name = null ;
		public String largeHeadImageURL = null ;
		public String smallHeadImageURL = null ;
		public int profileVersion = 0 ;
		public int sex = 0 ;
		public String birthday = null ;
		public String sign = null ;
		public String userID = null ;
		public int userType = 1 ;
		public int vip = 0 ;

		public String getName() {
			if( name == null || "".equals(name)){
				name = "" ;
				
			}
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLargeHeadImageURL() {
			if( largeHeadImageURL == null || "".equals(largeHeadImageURL)){
				largeHeadImageURL = "" ;
				
			}
			return largeHeadImageURL;
		}

		public void setLargeHeadImageURL(String largeHeadImageURL) {
			this.largeHeadImageURL = largeHeadImageURL;
		}
		
		public String getSmallHeadImageURL() {
			if( smallHeadImageURL == null || "".equals(smallHeadImageURL)){
				smallHeadImageURL = "" ;
				
			}
			return smallHeadImageURL;
		}

		public void setSmallHeadImageURL(String smallHeadImageURL) {
			this.smallHeadImageURL = smallHeadImageURL;
		}

		public int getProfileVersion() {
			return profileVersion;
		}

		public void setProfileVersion(int profileVersion) {
			this.profileVersion = profileVersion;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getBirthday() {
			if( birthday == null || "".equals(birthday)){
				birthday = "" ;
				
			}
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getSign() {
			// This getter checks only for null, unlike the other string getters, which also test
			// for the empty string.
			if( sign == null  ){
				sign = "" ;
				
			}
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getUserID() {
			if( userID == null || "".equals(userID)){
				userID = "" ;
				
			}
			return userID;
		}

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public int getUserType() {
			return userType;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}

		public int getVip() {
			return vip;
		}

		public void setVip(int vip) {
			this.vip = vip;
		}

		public int getConstellation() {
			return constellation;
		}

		public void setConstellation(int constellation) {
			this.constellation = constellation;
		}

		
		/**
		 * Builds a Lua table literal from the profile; it starts as "{}" so a formatting exception
		 * still yields an empty table instead of null.
		 */
		public String  toLuaTable(){
			 
			
			String re = "{}";
			
			try {
			
				// Only name and the two image URLs pass through dealPerStr to escape single
				// quotes; sex, userType and vip are formatted with %d as integers, and
				// constellation, city, age, birthday and sign are left out.
				re = String.format(" {mUserID = '%s'  , name = '%s' , largeHeadImageURL = "
						+ "'%s' , smallHeadImageURL = '%s' ,   sex = %d , " 
						+ "   userID = '%s' ,userType = %d,vip = %d   } " , 
						this.getmUserID(),
						dealPerStr(this.getName()),
						dealPerStr(this.getLargeHeadImageURL()),
						dealPerStr(this.getSmallHeadImageURL()),
						this.getSex(),
						this.getUserID(),
						this.getUserType(),
						this.getVip()
						) ;
			
			}catch( Exception e ){
				e.printStackTrace();
			}
			// The result is flattened to a single line, e.g. a name holding a line break comes out
			// with a space there instead.
			return  specialCharFiler(re) ;
		}
		
	}
	
	
	/**
	 * Static login state is filled by onLoginResult and read by getAuthInfo_; because it is
	 * static, it survives across instances and is shared by every caller.
	 */
	private static String vtoken = null ;
	private static String userid = null ;
	private static String username = null;
	private static String userType = null ;
	private static String strLoginSign = null ;
	private static long lLoginTime = 0 ;  //  登录时间 
	
	private static UserInfo userinfo  = null ;
	private static Thread getFriendListHandler = null ;
	
	private static final int REQUESTCODE_PAY = 0x110 ;
	
	public static final int TYPE_SHARE_FRIEND  = 1 ;
	public static final int TYPE_SHARE_PLAYER  = 2 ;
	public static final int TYPE_ADDFRIEND  = 3 ;
	
	
	/**
	 * Debug-only logger; any tag and message are dropped unless m_IsDebug is true.
	 */
	public static  void PrintMsg( String strTitle , String strMsg ) {
		if(  m_IsDebug  ) {
			Log.i(strTitle, strMsg);
		}
	}
	
	
	/**
	 * Clearing these static fields when the instance is collected also clears them for any
	 * instance created later, since both fields belong to the class.
	 */
	@Override
	protected void finalize() throws Throwable {
		userinfo = null ;
		userid = null ;
		super.finalize();
	}

	public static String InitSDK(String cpId) {
		return MaowanInter.getInstance().InitSDK_( cpId);
	}

	
	public static String Login() {
		Log.i("" ,  " maowan Login start " ) ;
		return MaowanInter.getInstance().Login_() ;
	}

	/**
	 * The SDK login call is posted to the activity's UI thread and runs later; its outcome arrives
	 * through onLoginResult on the listener registered in InitSDK_.
	 */
	public String Login_() {
		MaowanInter.getInstance().getContext().runOnUiThread(new Runnable() {
			public void run() {
				try {// 发起登陆
					U8Platform.getInstance().login(MaowanInter.getInstance().getContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Returning "1" only means the login request was queued, not that the user is logged in.
		return "1" ;
	}
	
	public static String Logout(){
		return MaowanInter.getInstance().Logout_() ;
	}
	
	/**
	 * Unlike login and init, logout runs on the calling thread; "0" is returned only if the SDK
	 * call throws, and the logout itself is reported through onLogout.
	 */
	public String Logout_(){
		try {
			U8Platform.getInstance().logout();
			PrintMsg( "" ,  " Logout_ "  );
			
		}
		catch( Exception e ){
			e.printStackTrace();
			return "0" ;
		}
		
		return "1" ;
	}
	
	
	/**
	 * Creates the listener for every SDK callback, then posts init to the UI thread and returns
	 * "1" right away; the script learns the real outcome from the pushed "type" messages.
	 */
	private  String InitSDK_(String cpId) {
		
		 Log.i("" ,  " InitSDK_ " + cpId ) ;
		 
		 final U8InitListener initListener = new U8InitListener() {

				@Override
				public void onInitResult(int code, String msg) {
					
					Log.i("" ,  "init result." + "code:" + code + ";msg:"
						+ msg);
					// Init code 1 is pushed as type 0 and code 2 as type -1; any other code is
					// only logged.
					switch (code) {
						case 1:
							//初始化成功
							MaowanInter.getInstance().pushMessage("return {type = 0}");
							
							break;
						case 2:
							//初始化失败
							MaowanInter.getInstance().pushMessage("return {type = -1}");
							
							break;
					}
				}

				@Override
				public void onLoginResult(int code, UToken data) {
					 
					 // Login code 4 stores the token, username and login time and pushes type 1
					 // with those values; code 5 pushes type 10; other codes push nothing.
					 switch (code) {
						 case 4:
						//登录成功
						 String sign = data.getToken() ;
						 Log.i("" ,  " maowan loginSuccess " ) ;
						 
						 username = data.getSdkUsername() ;
						 String mUserID =  String.valueOf(data.getUserID()) ;
						 MaowanInter.strLoginSign = sign ;
						 // The login time is kept in whole seconds, e.g. 1700000000123 ms divided
						 // by 1000 gives 1700000000.
						 MaowanInter.lLoginTime = System.currentTimeMillis() / 1000 ;
						 
						 // The login time is wrapped in quotes, so the script side receives it as
						 // a string rather than a number.
						 String cmd = String.format("return {type = 1 ,param = "
								 				+ "{user='%s' , userid='%s', sign='%s', logintime='%d'} }" ,
								 				username  ,  mUserID , sign , lLoginTime ) ;
						 
						 MaowanInter.getInstance().pushMessage(cmd);
						
						 break;
					case 5:
						//登录失败
						MaowanInter.getInstance().pushMessage("return {type = 10 }");
						break;
					}
				}

				@Override
				public void onLogout() {
					//退出登录成功
					MaowanInter.getInstance().pushMessage("return {type = 52 }");
				}

				@Override
				public void onPayResult(int code, String msg) {
					Log.i( ""  , "pay result." + "code:" + code + ";msg:"+ msg  );
					// Pay code 10 shows a toast and pushes type 31; codes 11, 33 and 34 all push
					// type 32; any other code is only logged.
					switch (code) {
					case 10:
						Toast.makeText(MaowanInter.getInstance().getContext(), ""
								, Toast.LENGTH_LONG).show() ;
						MaowanInter.getInstance().pushMessage("return {type = 31 }"  ) ;
						
						break;
					case 11:
						MaowanInter.getInstance().pushMessage("return {type = 32 }"  ) ;
						
						break;
					case 33:
						MaowanInter.getInstance().pushMessage("return {type = 32 }"  ) ;
						
						break;
					case 34:
						MaowanInter.getInstance().pushMessage("return {type = 32 }"  ) ;
						
						break;
					}
					
				}

				@Override
				public void onSwitchAccount(UToken token) {
					// 切换账号
					MaowanInter.getInstance().pushMessage("return {type = 51 }"  ) ;
					
				}
			};
		 
		 
		 // An exception while starting init pushes type -1, the same message as init code 2, so
		 // the script handles both failures with one path.
		 MaowanInter.getInstance().getContext().runOnUiThread(new Runnable() {
				public void run() {
					try {
						U8Platform.getInstance().init(MaowanInter.getInstance().getContext(), initListener);
					} catch (Exception e) {
						e.printStackTrace();
						MaowanInter.getInstance().pushMessage("return {type = -1}");
					}
				}
		 });
		 
		 return  "1" ;
	 }
    
	
	public static String getAuthInfo(){
		return MaowanInter.getInstance().getAuthInfo_() ;
	}
	
	
	public static String showPersonalCenter(){
		return MaowanInter.getInstance().showPersonalCenter_() ;
	}

	public static String getFriendList( int page ){
		return MaowanInter.getInstance().getFriendList_(page) ;
	}
	
	public static String shareToUser(String strOpenId , String strMsg , int type){
		return MaowanInter.getInstance().shareToUser_(strOpenId,strMsg,  type);
	}
	
	public static String setShowMomoLogo(int type , int align ){
		return MaowanInter.getInstance().setShowMomoLogo_(type,align);
	}

	public static String setMessageListener( int type ){
		MaowanInter.PrintMsg("" , " setMessageListener ") ;
		MaowanInter.getInstance().setMsgListener(type) ;
		return "1" ;
	}
	
	
	/**
	 * Forwards all fourteen strings in the same order to startPayNew_, where four of them are
	 * parsed as integers.
	 */
	public static String startPayNew( 
			String buyNum    , 			//  购买数量
			String coinNum ,           //  游戏币数量
			String ExInfo ,           //   扩展字段
			String productPrice	 ,    // 商品价格
			String productId ,			//  商品id号
			String productName ,     //     商品名称
			String productDesc ,      //   商品描述
			String role_id  ,       //   角色ID
			String level  ,    //     游戏角色等级
			String role_name  ,   // 人物角色名字   
			String svr_id  ,     //   区服ID
			String svr_name  ,   //   区服名字
			String vip ,      //      vip等级
			String notifyUrl   //   支付异步通知地址
			){
		return MaowanInter.getInstance().startPayNew_( buyNum , coinNum , ExInfo , productPrice ,
				productId , productName , productDesc , role_id , level , role_name ,
				svr_id , svr_name , vip , notifyUrl ) ;
	}
	
	
	// 参数: 角色Id, 角色等级, 游戏币数量, vip, 价格, 服务器Id, 商品Id, 商品描述, 扩展字段
	public static String startPay( String userID , String roleLevel , String coinNum , String vip ,
			 String price , String serverId , String productId , String productDesc , String extension
			) {
		
		return MaowanInter.getInstance().startPay_(userID , roleLevel , coinNum , vip , price ,
				serverId , productId , productDesc , extension ) ;
	}
	
	public static String momoPushInit(){
		return MaowanInter.getInstance().momoPushInit_() ;
	}
	
	public static String launchToTieba(){
		return MaowanInter.getInstance().launchToTieba_() ;
	}
	
	
	public static String questionCommint(){
		return MaowanInter.getInstance().questionCommint_() ;
	}
	
    public static String showPersonalCenterByIcon(){
		return MaowanInter.getInstance().showPersonalCenterByIcon_() ;
	}
    
    public static String setGameServer( String serverInfo   ){
    	return MaowanInter.getInstance().setGameServer_(serverInfo) ;
    }
    
    
    public static void requestExitGame(){
    	 MaowanInter.getInstance().requestExitGame_() ;
    }
    
    
    
    public static String addFriend( String momoID  , String strMemo ){
    	return MaowanInter.getInstance().addFriend_(momoID,strMemo) ;
    }
    
    
	public static String getLocation(){
		return "0" ;
	}
	
	
	public String setShowMomoLogo_( int visible , int showPos  ){
		return "1" ;
	}
	
	
	
	public String addFriend_( String momoID  , String strMemo ){
		return "1" ;
	}    
	
	public String shareToUser_( String userId  , String strTitle , int type   ){
		return "1" ;
	}
	
	public String getFriendList_( int nPage ){
		return "1" ;
	}  
	
	
	
	
	public String questionCommint_(){
		PrintMsg("" , "  questionCommint_   " ) ;
		return "1" ;
	}
	
	public String launchToTieba_(){
		MaowanInter.PrintMsg("" , "  launchToTieba_   " ) ;
		return "1" ;
	}
	
	
	/**
	 * Returns the string "return {} " until userinfo is set; otherwise it formats the token,
	 * userType and name into a Lua return statement.
	 */
	public String getAuthInfo_() {
		
		String result = "return {} " ;
		if( userinfo != null ) {
			result = String.format(" return {token = '%s' , userType = %d , userName = '%s'  }"  ,
					vtoken , userinfo.userType ,userinfo.name ) ;
		}
		return result ;
	}
	

	/**
	 * A null input returns null; otherwise line breaks become spaces, e.g. "a\n\tb\r" turns into
	 * "a b ".
	 */
	public static String specialCharFiler( String src )  {
    	 
    	 String strResult = null ;
    	 if( src == null ){
    		 return null ;
    	 }
    	 
		 try {
			 // The "\n\t" pair is replaced first so it collapses to one space; replacing "\n"
			 // alone first would leave the tab behind.
			 strResult = src .replace("\n\t", " ") ;
			 strResult = strResult .replace("\n", " ");
			 strResult = strResult .replace("\r", " ");
		 }catch( Exception e ){
			 e.printStackTrace();
		 }
		
		 return  strResult ;
    }
	
	
	/**
	 * Escapes single quotes for the quoted Lua fields, e.g. O'Neil becomes O\'Neil; a null src
	 * throws NullPointerException, unlike specialCharFiler.
	 */
	public static String dealPerStr( String src )  {
		 return  src .replace("'", "\\'") ;
   }
	 
	
	public String showPersonalCenter_(){
		MaowanInter.PrintMsg("" , "  showPersonalCenter_   " ) ;
		return "1" ;
	}
	 
	
	public String showPersonalCenterByIcon_(){
		return "1" ;
	}
	
	
	public String momoPushInit_(){
		return "1" ;
	}
	
	public String setGameServer_( String serverInfo   ){
		PrintMsg("" , "  setGameServer_  " + serverInfo  ) ;
		return "1" ;
	}
	
	/**
	 * The buy count is fixed at 1; coinNum, price and roleLevel go through Integer.parseInt, so a
	 * value such as "6.00" or null throws NumberFormatException before pay is reached.
	 */
	public  String startPay_( 
			String userID , String roleLevel , String coinNum , String vip , String price ,
			String serverId , String productId , String productDesc , String extension ) {
		
		PayParams mPayParam = new PayParams() ;
		//购买数量
		mPayParam.setBuyNum(1);
		mPayParam.setCoinNum(Integer.parseInt(coinNum));
		//设置玩家充值的另外的扩展字段
		mPayParam.setExtension( extension );
		//设置商品价格
		mPayParam.setPrice(Integer.parseInt(price));
		//设置商品ID
		mPayParam.setProductId(productId);
		//设置商品名称
		mPayParam.setProductName( productId );
		//商品描述
		mPayParam.setProductDesc(productDesc);
		//设置角色id
		mPayParam.setRoleId(userID);
		//设置角色等级
		mPayParam.setRoleLevel(Integer.parseInt(roleLevel));
		//设置角色名称
		mPayParam.setRoleName(userID);
		//设置服务器ID
		mPayParam.setServerId(serverId);
		//设置服务器名称
		mPayParam.setServerName(serverId);
		
		mPayParam.setVip( vip );
		
		
		//设置游戏支付异步通知接口
		mPayParam.setPayNotifyUrl("http://pay.example:8001/game/payed") ;
		
		//调用充值接口
		U8Platform.getInstance().pay(MaowanInter.getInstance().getContext(), mPayParam);
		
		return "1" ;
	}
	 
 
	/**
	 * Unlike startPay_, every PayParams field comes from its own argument, including the buy count
	 * and the notify URL.
	 */
	public String startPayNew_( 
	 String buyNum    , 			//  购买数量
	 String coinNum ,           //  游戏币数量
	 String ExInfo ,           //   扩展字段
	 String productPrice	 ,    // 商品价格
	 String productId ,			//  商品id号
	 String productName ,     //     商品名称
	 String productDesc ,      //   商品描述
	 String role_id  ,       //   角色ID
	 String level  ,    //     游戏角色等级
	 String role_name  ,   // 人物角色名字   
	 String svr_id  ,     //   区服ID
	 String svr_name  ,   //   区服名字
	 String vip ,      //      vip等级
	 String notifyUrl   //   支付异步通知地址
	)
	{
		PayParams params = new PayParams();
		// The numeric fields must be plain integer text, e.g. "600" parses but "600.0" throws
		// NumberFormatException, which is not caught here.
		params.setBuyNum( Integer.parseInt(buyNum)); //设置购买数量
		params.setCoinNum(Integer.parseInt(coinNum));
		params.setExtension(ExInfo); //设置玩家充值的另外的扩展字段
		params.setPrice( Integer.parseInt(productPrice) ); //设置商品价格
		params.setProductId(productId); //设置商品ID
		params.setProductName( productName ); //设置商品名称
		params.setProductDesc( productDesc ); //商品描述
		params.setRoleId( role_id ); //设置角色id
		params.setRoleLevel( Integer.parseInt( level ) ); //设置角色等级
		params.setRoleName( role_name); //设置角色名称
		params.setServerId( svr_id ); //设置服务器ID
		params.setServerName( svr_name ); //设置服务器名称
		params.setVip(vip);
		params.setPayNotifyUrl( notifyUrl );
		
		//调用充值接口
		U8Platform.getInstance().pay(MaowanInter.getInstance().getContext(), params); 
					
		return "1" ;
	}
	
	
	//  选择服务器
	public static String setGameServer(
		String role_id  , 
		String role_name  , 
		String level , 
		String svr_id , 
		String moneyNum ,
		String createTime , String svr_name
	 ) {
		// The five role-event wrappers differ only in the data type they pass to submitExtraData:
		// 1 for server selection, 2 for role creation, 3 for entering the game, 4 for level up and
		// 5 for leaving the game.
		Log.i("setGameServer" , "" + role_id + " " + role_name +
				" " +level+ " "+ svr_id + " " + moneyNum + " " + createTime ) ;
		getInstance().submitExtraData(1, role_id, role_name, level , svr_id, moneyNum, createTime  ,  svr_name) ;
		return "1" ;
	}
	
	//  角色创建 
	public static String createRole(
		String role_id  , 
		String role_name  , 
		String level , 
		String svr_id , 
		String moneyNum ,
		String createTime , String svr_name
	 ) {
		Log.i("createRole" , "" + role_id + " " + role_name +
				" " +level+ " "+ svr_id + " " + moneyNum + " " + createTime ) ;
		getInstance().submitExtraData(2, role_id, role_name, level , svr_id, moneyNum, createTime  ,  svr_name) ;
		return "1" ;
	}
	
	public static String enterGame(
			String role_id  , 
			String role_name  , 
			String level , 
			String svr_id , 
			String moneyNum ,
			String createTime , String svr_name
		 ) {
		Log.i("enterGame" , "" + role_id + " " + role_name +
				" " +level+ " "+ svr_id + " " + moneyNum + " " + createTime ) ;
		getInstance().submitExtraData(3, role_id, role_name, level , svr_id, moneyNum, createTime  ,  svr_name) ;
		return "1" ;
	}
	
	public static String RoleLevelUp(
			String role_id  , 
			String role_name  , 
			String level , 
			String svr_id , 
			String moneyNum ,
			String createTime , String svr_name
		 ) {
		Log.i("RoleLevelUp" , "" + role_id + " " + role_name +
				" " +level+ " "+ svr_id + " " + moneyNum + " " + createTime ) ;
		getInstance().submitExtraData(4, role_id, role_name, level , svr_id, moneyNum, createTime  ,  svr_name) ;
		return "1" ;
	}
	
	public static String exitGame(
			String role_id  , 
			String role_name  , 
			String level , 
			String svr_id , 
			String moneyNum ,
			String createTime , String svr_name
		 ) {
		Log.i("exitGame" , "" + role_id + " " + role_name +
				" " +level + " "+ svr_id + " " + moneyNum + " " + createTime ) ;
		getInstance().submitExtraData(5, role_id, role_name, level , svr_id, moneyNum, createTime  ,  svr_name) ;
		return "1" ;
	}
	
	
	/**
	 * Packs role data into UserExtraData: moneyNum and zone_id are parsed as int, createTime as
	 * long, and roleLevel is passed as text; any parse failure throws before submitExtraData
	 * reaches the SDK.
	 */
	private void submitExtraData(int type, String role_id, String role_name,
			String roleLevel, String zone_id, String moneyNum, String createTime , String zone_name) {
		UserExtraData extraData = new UserExtraData();
		extraData.setDataType( type );
		
		extraData.setMoneyNum( Integer.parseInt(moneyNum));
		extraData.setRoleCreateTime(Long.parseLong(createTime)); // 角色创建时间
		extraData.setRoleID(role_id);
		extraData.setRoleName(role_name);
		extraData.setRoleLevel(roleLevel);
		// The level-up time is always the current time in seconds, whatever the event type.
		extraData.setRoleLevelUpTime(System.currentTimeMillis()/1000);// 角色升级时间
		extraData.setServerID(Integer.parseInt(zone_id));
		extraData.setServerName(zone_name);
		U8Platform.getInstance().submitExtraData(extraData);
	}
	
	
	
	
	@Override
	public void  Clean() {
		super.Clean();
	}
	
	
	/**
	 * Results from started activities are only logged here; nothing is forwarded to the SDK or the
	 * script.
	 */
	public void ActivityResult(int requestCode , int resultCode , final Intent data ) {
		
		Log.i("  ActivityResult  " ,  " requestCode = " +requestCode + " resultCode " 
					+ resultCode  ) ;
			
	}
	
	
	public void getUserListCallback(final String jsonData, int state ) {
		Log.i( ""+state , "" + jsonData );			 
	}
    
	
	@Override
	public void init(Cocos2dxActivity activity) {
		super.init(activity);
	}

	@Override
	public Cocos2dxActivity getContext() {
		return super.getContext();
	}
	
	
	
	/**
	 * The SDK exit flow is handed a listener, and this confirmation dialog is shown only when the
	 * SDK calls onGameExit.
	 */
	public void requestExitGame_(){
		PrintMsg("" , "  requestExitGame_ " ) ;
		
		U8Platform.getInstance().exitSDK(new U8ExitListener() {

            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MaowanInter.getInstance().getContext()); //创建对话框
                builder.setTitle(""); //设置对话框标题
                builder.setMessage("");   //设置显示的内容

                builder.setCancelable(true);   //点击对话框以外的区域是否让对话框消失
                // The positive button's handler is empty, so choosing it only closes the dialog
                // and the game keeps running.
                builder.setPositiveButton("", new DialogInterface.OnClickListener() { //设置确定按钮，点击后不做处理
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                    
                });
                // The neutral button is the quit path: it finishes the activity and then ends the
                // process.
                builder.setNeutralButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 游戏退出逻辑
                        MaowanInter.getInstance().getContext().finish();
                        // System.exit runs right after finish(), so the process stops without
                        // waiting for the activity's normal shutdown.
                        System.exit(0);

                    }
                });
                builder.show();//显示对话框
            }
        });
	}

}
