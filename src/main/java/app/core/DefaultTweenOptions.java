package app.core;

/**
 * Exposes the base class defaults and the path and variant constants as public static fields, so
 * callers can use them without referring to BaseTweenOptions, PathType or VariantKind.
 */
public class DefaultTweenOptions extends BaseTweenOptions {
	public static final BaseTweenOptions.Ease easeIn 		= BaseTweenOptions.easeInDefault;
	public static final BaseTweenOptions.Ease easeOut 		= BaseTweenOptions.easeOutDefault;
	public static final BaseTweenOptions.RepeatMode loopMode 		= BaseTweenOptions.loopModeDefault;
	public static final BaseTweenOptions.RepeatMode repeatMode 		= BaseTweenOptions.repeatModeDefault;
	
	
	public static final PathType pathTypeLinear		= PathType.LINEAR;
	public static final PathType pathTypeCatmull		= PathType.CATMULL;
	public static final PathType pathTypeBezier		= PathType.BEZIER;
	public static final PathType pathTypeCubic		= PathType.CUBIC;
	public static final PathType pathTypeSine		= PathType.SINE;
	
	
	/**
	 * The names of these three constants do not match their values: NORMAL, SUPER and SUB.
	 */
	public static final VariantKind fadeAlpha = VariantKind.NORMAL;
	public static final VariantKind slideAlpha = VariantKind.SUPER;
	public static final VariantKind bounceAlpha = VariantKind.SUB;
	
	/**
	 * Every constructor passes its arguments straight to the matching BaseTweenOptions
	 * constructor. Parameter names reuse the static field names but hold caller values: easeOut is
	 * an int, repeatMode is a boolean and fadeAlpha is a TweenListener.
	 */
	public DefaultTweenOptions(Ease easeIn) {
		super(easeIn);
	}

	public DefaultTweenOptions(Ease easeIn, int easeOut) {
		super(easeIn, easeOut);
	}

	public DefaultTweenOptions(Ease easeIn, int easeOut, RepeatMode loopMode) {
		super(easeIn, easeOut, loopMode);
	}

	public DefaultTweenOptions(Ease easeIn, int easeOut, RepeatMode loopMode, boolean repeatMode) {
		super(easeIn, easeOut, loopMode, repeatMode);
	}

	public DefaultTweenOptions(Ease easeIn, int easeOut, RepeatMode loopMode, boolean repeatMode,
			PathType pathTypeLinear) {
		super(easeIn, easeOut, loopMode, repeatMode, pathTypeLinear);
	}

	public DefaultTweenOptions(Ease easeIn, int easeOut, RepeatMode loopMode, boolean repeatMode,
			PathType pathTypeLinear, StyleColor fadeAlpha) {
		super(easeIn, easeOut, loopMode, repeatMode, pathTypeLinear, fadeAlpha);
	}

	public DefaultTweenOptions(Ease easeIn, int easeOut, RepeatMode loopMode, boolean repeatMode,
			PathType pathTypeLinear, StyleColor fadeAlpha,
			VariantKind easeInbackIn) {
		super(easeIn, easeOut, loopMode, repeatMode, pathTypeLinear, fadeAlpha, easeInbackIn);
	}

}
