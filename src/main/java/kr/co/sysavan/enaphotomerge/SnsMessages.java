/*
 * Holds the texts for the share-offer dialogs. setMode fills them once for the chosen service, and
 * SnsUnlock's dialogs read them as static fields. After the first call, init makes every later
 * call return at once, so a later type changes nothing. A type other than KakaoStory or Facebook
 * leaves every field empty but still sets init, so the texts can never be filled after that.
 */
package kr.co.sysavan.enaphotomerge;

public final class SnsMessages {
	public static boolean init = false;
	public static String buyOrPost = "";
	public static String postSns = "";
	public static String postDone = "";
	public static String confirm = "";
	public static String titlePostDone = "";
	public static String titleIntroducePost = "";
	public static String introducePost = "";
	public static String introduce = "";
	public static String cancel = "";
	
	public static void setMode(int type)
	{
		if(init)
			return;
		
		if(type == SnsType.KakaoStory)
		{
			
			// The day count comes from SnsUnlock.ShareFreeDay when setMode runs, so with 7 the
			// text says 7. A later change to ShareFreeDay does not reach these strings.
			buyOrPost = String.format("이 레이아웃을 사용하기 위해서는 정식버전을 구입하셔야 합니다. 지금 구입하러 가시겠어요? (카카오스토리에 앱을 소개하시면 %d일간 무료!)",SnsUnlock.ShareFreeDay);
			introducePost = String.format("지금 카카오스토리에 사진합치기를 소개해보세요! 유료 레이아웃들을 %d일간 무료로 사용할 수 있습니다.",SnsUnlock.ShareFreeDay);
			postDone = String.format("카카오스토리에 소개하기 완료! 레이아웃이 %d일간 무료로 전환됩니다. (바로 반영되지 않을 경우, 앱을 재시작 해주세요.)",SnsUnlock.ShareFreeDay);
			postSns = "카카오스토리에 소개";
			titleIntroducePost = "그대를 위한 이벤트!";
			titlePostDone = "축하합니다!";
			introduce = "소개하기";
			confirm = "확인";
			cancel = "취소";
		}
		else if(type == SnsType.Facebook)
		{
			buyOrPost = String.format("이 레이아웃을 사용하기 위해서는 정식버전을 구입하셔야 합니다. 지금 구입하러 가시겠어요? (페이스북에 앱을 소개하시면 %d일간 무료!)",SnsUnlock.ShareFreeDay);
			introducePost = String.format("지금 페이스북에 사진합치기를 소개해보세요! 유료 레이아웃들을 %d일간 무료로 사용할 수 있습니다.",SnsUnlock.ShareFreeDay);
			postDone = String.format("페이스북에 소개하기 완료! 레이아웃이 %d일간 무료로 전환됩니다. (바로 반영되지 않을 경우, 앱을 재시작 해주세요.)",SnsUnlock.ShareFreeDay);
			postSns = "페이스북에 소개";
			titleIntroducePost = "그대를 위한 이벤트!";
			titlePostDone = "축하합니다!";
			introduce = "소개하기";
			confirm = "확인";
			cancel = "취소";
		}
		
		init = true;
	}
}
