/*
 * Holds distinct int constants numbered 0 to 44 in declaration order, one value per name, with no
 * other members, so each name can stand for one fixed integer.
 */
package com.tordevex.hellicopter;

public final class TempIds {
	
	/**
	 * Values run without gaps or repeats, so a new constant should take 45; reusing a value would
	 * make two names compare equal.
	 */
	public static final int ButtonPlay = 0;
	public static final int ButtonScoreboard = 1;
	public static final int MenuFire = 2;

	/**
	 * Numbering continues from 2 above rather than restarting after the blank line, which keeps
	 * values unique across groups.
	 */
	public static final int HellicopterRight = 3;
	public static final int WhiteGuyWalking = 4;
	public static final int BlackGuyWalking = 5;
	public static final int AngelFlying = 6;
	public static final int HumanPiece1 = 7;
	public static final int HumanPeice2 = 8;
	public static final int Blood = 9;
	public static final int Archangel = 10;
	public static final int Dove = 11;
	public static final int BGLayer1_1 = 12;
	public static final int BGLayer2_1 = 13;
	public static final int BGLayer3_1 = 14;
	public static final int FlamingSkull = 15;
	public static final int Soul = 16;
	public static final int Explosion = 17;
	public static final int SoulParticle = 18;
	public static final int Feather = 19;
	public static final int GoUp = 20;
	public static final int FirePewPew = 21;
	public static final int AttentionSign = 22;
	public static final int Missile = 23;
	public static final int Tank = 24;
	public static final int TankShooting = 25;
	public static final int MetalPiece = 26;
	public static final int HarvestSouls = 27;
	public static final int Paused = 28;
	public static final int Resume = 29;
	/**
	 * HellicopterHelix, HellicopterUp and HellicopterDown take 30 to 32, not values next to
	 * HellicopterRight at 3, so similar names are not always numbered together.
	 */
	public static final int HellicopterHelix = 30;
	public static final int HellicopterUp = 31;
	public static final int HellicopterDown = 32;
	public static final int ArchangelShooting = 33;
	public static final int ButtonSubmitScore = 34;
	public static final int ButtonQuit = 35;
	public static final int ButtonLogIn = 36;
	public static final int ButtonLogOut = 37;
	public static final int ButtonMenu = 38;
	public static final int ButtonPlayAgain = 39;
	public static final int ButtonSound = 40;
	public static final int ButtonNoSound = 41;
	public static final int WhiteGirlWalking = 42;
	public static final int BlackGirlWalking = 43;
	public static final int Hand = 44;

}
