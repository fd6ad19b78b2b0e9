package com.t4l.visual.animation;

public class VisualAnimationMember {
	public static boolean ANIMATION_ENABLED = true;
}
