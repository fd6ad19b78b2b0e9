package com.t4l.visual.text;

public class PixieTextRules extends TextRules {}
