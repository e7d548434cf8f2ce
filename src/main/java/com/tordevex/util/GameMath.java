package com.tordevex.util;

import com.tordevex.gameobjects.GameObject;

public class GameMath {
	
	/**
	 * Approximates 1/sqrt(n) with a bit-level first guess and one Newton step, so the result is
	 * close but not exact. Only meaningful for positive n.
	 */
	public static float invSqrt(float n) {
	    final float threehalfs = 1.5F;
	    
	    float x2 = n * 0.5F;
	    float y  = n;
	    
	    // evil floating point bit level hacking
	    int i  = Float.floatToIntBits( y );
	    i  = 0x5f3759df - ( i >> 1 );
	    y  = Float.intBitsToFloat( i );
	    
	    // iteration
	    y  = y * ( threehalfs - ( x2 * y * y ) );
	    
	    return y; 
	}
	
	public static double invSqrt(double n) {
	    final double threehalfs = 1.5;
	    
	    double x2 = n * 0.5;
	    double y  = n;
	    
	    // evil floating point bit level hacking
	    long i  = Double.doubleToLongBits( y );
	    i  = 6910470738111508698L - ( i >> 1 );
	    y  = Double.longBitsToDouble( i );
	    
	    // iteration
	    y  = y * ( threehalfs - ( x2 * y * y ) );
	    
	    return y; 
	}
	
	/**
	 * Rectangles whose edges only touch count as intersecting, since every test uses strict >.
	 */
	public static boolean checkRectIntersection(GameObject o1, GameObject o2){
	    return !(
		     o1.x > o2.x + o2.width  // Too right 
		    || o1.y > o2.y + o2.height // Too low
		    || o2.x > o1.x + o1.width  // Too left
		    || o2.y > o1.y + o1.height //Too high
		    );
	}

}
