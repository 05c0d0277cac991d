/*
 * Pairs an int level with a picture string, kept in package-private fields.
 */
package modelclass;

import constant.UserDefaults;

public class FBFriendLevel {

	int FrndLevel;
	String FrndPic;
	public int getFrndLevel() {
		return FrndLevel;
	}
	public void setFrndLevel(int frndLevel) {
		FrndLevel = frndLevel;
	}
	public String getFrndPic() {
		return FrndPic;
	}
	public void setFrndPic(String frndPic) {
		// Stores what UserDefaults.getFBProficePic returns for the argument, so getFrndPic yields
		// that result rather than the raw input.
		FrndPic = 	UserDefaults.getFBProficePic(frndPic);
	}
	
	
}
