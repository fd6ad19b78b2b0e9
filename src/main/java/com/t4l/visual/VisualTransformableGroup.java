package com.t4l.visual;

public class VisualTransformableGroup extends VisualGroup {}
