package com.renbevia.sportsbookModule.entities;

import android.text.Spanned;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;

/**
 * This class defines the enum of football statistics.
 */
public enum FootballStatsList {
	
	/**
	 * The numbers are feed type IDs, not ordinal positions; note Corner is 4 while RedCard is 2,
	 * so reordering the constants is safe but changing the numbers is not.
	 */
	Goal(1),
	Corner(4),
	YellowCard(3),
	RedCard(2),
	Penalty(5),
	Substitution(6),
	BallSafe(20),
	DangerousAttack(21),
	KickOff(22),
	GoalKick(23),
	FreeKick(24),
	ThrowIn(25),
	ShotOffTarget(26),
	ShotOnTarget(27),
	Offside(28),
	GoalkeeperSave(29),
	ShotBlocked(30),
	NotStarted(100),
	Finished(108),
	Attack(326),
	None(-1);
	
	public final static int red = R.color.sport_state_color_red; 
	public final static int yellow = R.color.sport_state_color_yellow;
	public final static int white = R.color.sport_state_color_white;
	
	private final int typeId;
	
	/**
	 * Creates a type item for the entered <code>typeId</code>.
	 * @param typeId Type ID of the item.
	 */
	FootballStatsList(int typeId){
		this.typeId = typeId;
	}
	
	/**
	 * Returns type item for football statistics according to the entered parameter value.
	 * @param typeId Entered parameter value for determining the type item.
	 * @return Determined type item.
	 */
	public static FootballStatsList getTypeById(int typeId){
		// Mirrors the constructor values by hand; a new constant must also be added here or its ID
		// maps to None.
		switch (typeId) {
		case 1: return Goal;
		case 2: return RedCard;
		case 3: return YellowCard;
		case 4: return Corner;
		case 5: return Penalty;
		case 6: return Substitution;
		case 20: return BallSafe;
		case 21: return DangerousAttack;
		case 22: return KickOff;
		case 23: return GoalKick;
		case 24: return FreeKick;
		case 25: return ThrowIn;
		case 26: return ShotOffTarget;
		case 27: return ShotOnTarget;
		case 28: return Offside;
		case 29: return GoalkeeperSave;
		case 30: return ShotBlocked;
		case 100: return NotStarted;
		case 108: return Finished;
		case 326: return Attack;
		default:
			return None;
		}
	}
		
	/**
	 * Returns icon of the statistics point by given statistics point's type ID.
	 * @param typeId Type ID to determine statistics point icon by.
	 * @return Icon of the statistics point.
	 */
	public static Spanned getIcon(int typeId){
		switch (typeId) {
			case 1: return DataController.iconsConteyner.sp_icons_feed_goal;
			// Red and yellow cards share one icon; their colour comes from getColor instead.
			case 2: return DataController.iconsConteyner.sp_icons_feed_card;
			case 3: return DataController.iconsConteyner.sp_icons_feed_card;
			case 4: return DataController.iconsConteyner.sp_icons_feed_corner;
			case 5: return DataController.iconsConteyner.sp_icons_feed_penalty;
			case 6: return DataController.iconsConteyner.sp_icons_feed_substitution;
			
			case 20: return DataController.iconsConteyner.sp_icons_feed_save;
			// Dangerous attack reuses the throw-in icon.
			case 21: return DataController.iconsConteyner.sp_icons_feed_throwin;
			case 22: return DataController.iconsConteyner.sp_icons_feed_kickoff;
			case 23: return DataController.iconsConteyner.sp_icons_feed_goal_kick;
			case 24: return DataController.iconsConteyner.sp_icons_feed_free_kick;
			case 25: return DataController.iconsConteyner.sp_icons_feed_throwin;
			case 26: return DataController.iconsConteyner.sp_icons_feed_off_targ;
			case 27: return DataController.iconsConteyner.sp_icons_feed_on_targ;
			case 28: return DataController.iconsConteyner.sp_icons_feed_offside;
			case 29: return DataController.iconsConteyner.sp_icons_feed_gk_save;
			case 30: return DataController.iconsConteyner.sp_icons_feed_shot_blocked;
			
			case 100: return DataController.iconsConteyner.sp_icons_feed_not_started;
			case 108: return DataController.iconsConteyner.sp_icons_feed_finished;
			case 326: return DataController.iconsConteyner.sp_icons_feed_attack;
			// Unknown IDs get the shot-on-target icon, while getIconValue falls back to the save
			// icon, so the two defaults differ.
			default: return DataController.iconsConteyner.sp_icons_feed_on_targ;
		}
	}
	/**
	 * Returns icon type depending on entered integer value.
	 * Entered integer value is compared to the number of field of enum IconsTypeEnum and function returns value of icon accordingly. 
	 * @param typeId Value of statistics point's type.
	 * @return Reference to IconsTypeEnum object.
	 */
	public static IconsTypeEnum getIconValue(int typeId){
		switch (typeId) {
			case 1: return IconsTypeEnum.icon_icons_feed_goal;
			case 2: return IconsTypeEnum.icon_icons_feed_card;
			case 3: return IconsTypeEnum.icon_icons_feed_card;
			case 4: return IconsTypeEnum.icon_icons_feed_corner;
			case 5: return IconsTypeEnum.icon_icons_feed_penalty;
			case 6: return IconsTypeEnum.icon_icons_feed_substitution;
			
			case 20: return IconsTypeEnum.icon_icons_feed_save;
			case 21: return IconsTypeEnum.icon_icons_feed_throwin;
			case 22: return IconsTypeEnum.icon_icons_feed_kickoff;
			case 23: return IconsTypeEnum.icon_icons_feed_goal_kick;
			case 24: return IconsTypeEnum.icon_icons_feed_free_kick;
			case 25: return IconsTypeEnum.icon_icons_feed_throwin;
			case 26: return IconsTypeEnum.icon_icons_feed_off_targ;
			case 27: return IconsTypeEnum.icon_icons_feed_on_targ;
			case 28: return IconsTypeEnum.icon_icons_feed_offside;
			case 29: return IconsTypeEnum.icon_icons_feed_gk_save;
			case 30: return IconsTypeEnum.icon_icons_feed_shot_blocked;
			
			case 100: return IconsTypeEnum.icon_icons_feed_not_started;
			case 108: return IconsTypeEnum.icon_icons_feed_finished;
			case 326: return IconsTypeEnum.icon_icons_feed_attack;
			default: return IconsTypeEnum.icon_icons_feed_save;
		}
	}
	
	/**
	 * Returns the color representing the enum values.
	 * @param typeId Id of the enum object.
	 * @return Color representing the enum value.
	 */
	public static int getColor(int typeId){
		// Only cards get a colour; every other ID, including unknown ones, is white.
		switch(typeId){
			case 2: return red;
			case 3: return yellow;
		}
		return white;
	}
	
	/**
	 * Returns string representation of given enum object.
	 * @param typeId Type ID of the statistics point.
	 * @return String resource ID of the statistics point's name.
	 */
	public static int getGetName(int typeId){
		switch (typeId) {
			case 1: return R.string.goal;
			case 2: return R.string.red_card;
			case 3: return R.string.yellow_card;
			case 4: return R.string.corner_kick;
			case 5: return R.string.penalty;
			case 6: return R.string.substitution;
			
			case 20: return R.string.ball_safe;
			case 21: return R.string.dangerous_attack;
			case 22: return R.string.kick_off;
			case 23: return R.string.goal_kick;
			case 24: return R.string.free_kick;
			case 25: return R.string.throw_in;
			case 26: return R.string.shot_off_target;
			case 27: return R.string.shot_on_target;
			case 28: return R.string.offside;
			case 29: return R.string.goalkeeper_save;
			case 30: return R.string.shot_blocked;
			
			case 100: return R.string.not_started;
			case 108: return R.string.finished;
			case 326: return R.string.attack;
		}
		
		// Unknown IDs are logged to stdout and then labelled as ball safe.
		System.out.println("NO TYPE: "+typeId);
		
		return R.string.ball_safe;
	}
	
	/**
	 * Returns current type ID.
	 * @return Current type ID.
	 */
	public int getTypeId(){
		return typeId;
	}
}
