/*
 * Defines a fixed registry of formula functions, each pairing a numeric id with a lowercase name
 * and an argument count. Every constant is built through the private constructor, which appends it
 * to the static VALUES array in declaration order, so the array ends up holding every constant,
 * NONE included. getFunction(int) scans that array by id. getFunction(String, Encoding) and
 * localizedName go through the encoding's function-name table instead. Both lookups return NONE
 * rather than null when nothing matches.
 */
package app.core;

/**
 * enumeration of built-in formula functions
 */
final class FormulaFunction
{
  //~ Static fields/initializers ---------------------------------------------

  private static Logger logger = Logger.getLogger(FormulaFunction.class);

  /**
   * VALUES must stay declared above every constant, because static initializers run top to bottom
   * and each constructor reads VALUES.length. Declared later, it would still be null when the
   * first constructor ran, throwing NullPointerException and failing class initialization. Class
   * initialization runs once under the JVM's init lock, so the array is complete before any other
   * class can call getFunction.
   */
  private static FormulaFunction[] VALUES = new FormulaFunction[0];

  /**
   * Position in VALUES follows declaration order. From COUNT through GROWTH the id equals the
   * array index, so getFunction(4) reaches SUM after five comparisons. That alignment ends at PV,
   * whose id 56 sits at index 53.
   */
  public static final FormulaFunction COUNT = new FormulaFunction(
    0, "count", 255
  );
  /**
   * This entry has an empty name and the same argCount as COUNT, yet it is an ordinary registered
   * entry returned by getFunction(1).
   */
  public static final FormulaFunction EMPTY_VARARG = new FormulaFunction(
    1, "", 255
  );
  /**
   * Ids are strictly ascending in declaration order all the way down to NONE, so no two constants
   * share an id and the first match in getFunction(int) is the only one. A new entry needs an id
   * not used here: with a duplicate, the scan would stop at the earlier entry and the later one
   * could never be found by id.
   */
  public static final FormulaFunction ISNA = new FormulaFunction(2, "isna", 1);
  public static final FormulaFunction ISERROR = new FormulaFunction(
    3, "iserror", 1
  );
  public static final FormulaFunction SUM = new FormulaFunction(4, "sum", 255);
  public static final FormulaFunction AVERAGE = new FormulaFunction(
    5, "average", 255
  );
  public static final FormulaFunction MIN = new FormulaFunction(6, "min", 255);
  public static final FormulaFunction MAX = new FormulaFunction(7, "max", 255);
  public static final FormulaFunction ROW = new FormulaFunction(8, "row", 255);
  public static final FormulaFunction COLUMN = new FormulaFunction(
    9, "column", 255
  );
  /**
   * argCount takes only the values 0, 1, 2, 3, 4 and 255 across the table. NA, PI, TRUE_FUNC,
   * FALSE_FUNC, RAND, NOW, TODAY and NONE use 0, while many entries such as COUNT and SUM use 255.
   * This class only stores the number and hands it out through getArgCount, without interpreting
   * it.
   */
  public static final FormulaFunction NA = new FormulaFunction(10, "na", 0);
  public static final FormulaFunction NPV = new FormulaFunction(11, "npv", 255);
  public static final FormulaFunction STDEV = new FormulaFunction(
    12, "stdev", 255
  );
  public static final FormulaFunction DOLLAR = new FormulaFunction(
    13, "dollar", 2
  );
  public static final FormulaFunction FIXED = new FormulaFunction(
    14, "fixed", 255
  );
  public static final FormulaFunction SIN = new FormulaFunction(15, "sin", 1);
  public static final FormulaFunction COS = new FormulaFunction(16, "cos", 1);
  public static final FormulaFunction TAN = new FormulaFunction(17, "tan", 1);
  public static final FormulaFunction ATAN = new FormulaFunction(
    18, "atan", 1
  );
  public static final FormulaFunction PI = new FormulaFunction(19, "pi", 0);
  public static final FormulaFunction SQRT = new FormulaFunction(20, "sqrt", 1);
  public static final FormulaFunction EXP = new FormulaFunction(21, "exp", 1);
  public static final FormulaFunction LN = new FormulaFunction(22, "ln", 1);
  public static final FormulaFunction LOG10 = new FormulaFunction(
    23, "log10", 1
  );
  public static final FormulaFunction ABS = new FormulaFunction(24, "abs", 1);
  public static final FormulaFunction INT = new FormulaFunction(25, "int", 1);

  public static final FormulaFunction SIGN = new FormulaFunction(26, "sign", 1);
  public static final FormulaFunction ROUND = new FormulaFunction(
    27, "round", 2
  );
  public static final FormulaFunction LOOKUP = new FormulaFunction(
    28, "lookup", 2
  );
  public static final FormulaFunction INDEX = new FormulaFunction(
    29, "index", 3
  );
  public static final FormulaFunction REPT = new FormulaFunction(
    30, "rept", 2
  );
  public static final FormulaFunction MID = new FormulaFunction(31, "mid", 3);
  public static final FormulaFunction LEN = new FormulaFunction(32, "len", 1);
  public static final FormulaFunction VALUE = new FormulaFunction(
    33, "value", 1
  );
  public static final FormulaFunction TRUE_FUNC = new FormulaFunction(
    34, "true", 0
  );
  public static final FormulaFunction FALSE_FUNC = new FormulaFunction(
    35, "false", 0
  );
  public static final FormulaFunction AND = new FormulaFunction(
    36, "and", 255
  );
  public static final FormulaFunction OR = new FormulaFunction(37, "or", 255);
  public static final FormulaFunction NOT = new FormulaFunction(38, "not", 1);
  public static final FormulaFunction MOD = new FormulaFunction(39, "mod", 2);
  public static final FormulaFunction DCOUNT = new FormulaFunction(
    40, "dcount", 3
  );
  public static final FormulaFunction DSUM = new FormulaFunction(
    41, "dsum", 3
  );
  public static final FormulaFunction DAVERAGE = new FormulaFunction(
    42, "daverage", 3
  );
  public static final FormulaFunction DMIN = new FormulaFunction(43, "dmin", 3);
  public static final FormulaFunction DMAX = new FormulaFunction(44, "dmax", 3);
  public static final FormulaFunction DSTDEV = new FormulaFunction(
    45, "dstdev", 3
  );
  public static final FormulaFunction VAR = new FormulaFunction(46, "var", 255);
  public static final FormulaFunction DVAR = new FormulaFunction(
    47, "dvar", 3
  );
  public static final FormulaFunction TEXT = new FormulaFunction(
    48, "text", 2
  );
  public static final FormulaFunction LINEST = new FormulaFunction(
    49, "linest", 255
  );
  public static final FormulaFunction TREND = new FormulaFunction(
    50, "trend", 255
  );
  public static final FormulaFunction LOGEST = new FormulaFunction(
    51, "logest", 255
  );
  public static final FormulaFunction GROWTH = new FormulaFunction(
    52, "growth", 255
  );
  /**
   * Ids jump from 52 to 56 here. getFunction(53), getFunction(54) and getFunction(55) therefore
   * compare against every entry and then fall back to NONE.
   */
  public static final FormulaFunction PV = new FormulaFunction(56, "pv", 255);
  public static final FormulaFunction FV = new FormulaFunction(57, "fv", 255);
  public static final FormulaFunction NPER = new FormulaFunction(
    58, "nper", 255
  );
  public static final FormulaFunction PMT = new FormulaFunction(59, "pmt", 255);
  public static final FormulaFunction RATE = new FormulaFunction(
    60, "rate", 255
  );
  /**
   * Ids 61 and 62 are likewise absent, so asking for them costs a full scan and yields NONE.
   */
  public static final FormulaFunction RAND = new FormulaFunction(
    63, "rand", 0
  );
  public static final FormulaFunction MATCH = new FormulaFunction(
    64, "match", 3
  );
  public static final FormulaFunction DATE = new FormulaFunction(
    65, "date", 3
  );
  public static final FormulaFunction TIME = new FormulaFunction(
    66, "time", 3
  );
  public static final FormulaFunction DAY = new FormulaFunction(67, "day", 1);
  public static final FormulaFunction MONTH = new FormulaFunction(
    68, "month", 1
  );
  public static final FormulaFunction YEAR = new FormulaFunction(69, "year", 1);
  public static final FormulaFunction WEEKDAY = new FormulaFunction(
    70, "weekday", 2
  );
  public static final FormulaFunction HOUR = new FormulaFunction(
    71, "hour", 1
  );
  public static final FormulaFunction MINUTE = new FormulaFunction(
    72, "minute", 1
  );
  public static final FormulaFunction SECOND = new FormulaFunction(
    73, "second", 1
  );
  public static final FormulaFunction NOW = new FormulaFunction(
    74, "now", 0
  );
  public static final FormulaFunction AREAS = new FormulaFunction(
    75, "areas", 255
  );
  public static final FormulaFunction ROWS = new FormulaFunction(
    76, "rows", 1
  );
  public static final FormulaFunction COLUMNS = new FormulaFunction(
    77, "columns", 255
  );
  public static final FormulaFunction OFFSET = new FormulaFunction(
    78, "offset", 255
  );
  /**
   * No entries exist between OFFSET (78) and SEARCH (82). Any id absent from this table is found
   * only after the whole of VALUES has been compared.
   */
  public static final FormulaFunction SEARCH = new FormulaFunction(
    82, "search", 255
  );
  public static final FormulaFunction TRANSPOSE = new FormulaFunction(
    83, "transpose", 255
  );
  public static final FormulaFunction ERROR = new FormulaFunction(
    84, "error", 1
  );
  public static final FormulaFunction TYPE = new FormulaFunction(
    86, "type", 1
  );
  public static final FormulaFunction ATAN2 = new FormulaFunction(
    97, "atan2", 2
  );
  public static final FormulaFunction ASIN = new FormulaFunction(
    98, "asin", 1
  );
  public static final FormulaFunction ACOS = new FormulaFunction(
    99, "acos", 1
  );
  public static final FormulaFunction CHOOSE = new FormulaFunction(
    100, "choose", 255
  );
  public static final FormulaFunction HLOOKUP = new FormulaFunction(
    101, "hlookup", 255
  );
  public static final FormulaFunction VLOOKUP = new FormulaFunction(
    102, "vlookup", 255
  );
  public static final FormulaFunction ISREF = new FormulaFunction(
    105, "isref", 1
  );
  public static final FormulaFunction LOG = new FormulaFunction(
    109, "log", 255
  );
  public static final FormulaFunction CHAR_FUNC = new FormulaFunction(
    111, "char", 1
  );
  public static final FormulaFunction LOWER = new FormulaFunction(
    112, "lower", 1
  );
  public static final FormulaFunction UPPER = new FormulaFunction(
    113, "upper", 1
  );
  public static final FormulaFunction PROPER = new FormulaFunction(
    114, "proper", 1
  );
  public static final FormulaFunction LEFT = new FormulaFunction(
    115, "left", 255
  );
  public static final FormulaFunction RIGHT = new FormulaFunction(
    116, "right", 255
  );
  public static final FormulaFunction EXACT = new FormulaFunction(
    117, "exact", 2
  );
  public static final FormulaFunction TRIM = new FormulaFunction(
    118, "trim", 1
  );
  public static final FormulaFunction REPLACE = new FormulaFunction(
    119, "replace", 4
  );
  public static final FormulaFunction SUBSTITUTE = new FormulaFunction(
    120, "substitute", 255
  );
  public static final FormulaFunction CODE = new FormulaFunction(
    121, "code", 1
  );
  public static final FormulaFunction FIND = new FormulaFunction(
    124, "find", 255
  );
  public static final FormulaFunction CELL = new FormulaFunction(
    125, "cell", 2
  );
  public static final FormulaFunction ISERR = new FormulaFunction(
    126, "iserr", 1
  );
  public static final FormulaFunction ISTEXT = new FormulaFunction(
    127, "istext", 1
  );
  public static final FormulaFunction ISNUMBER = new FormulaFunction(
    128, "isnumber", 1
  );
  public static final FormulaFunction ISBLANK = new FormulaFunction(
    129, "isblank", 1
  );
  public static final FormulaFunction T_FUNC = new FormulaFunction(
    130, "t", 1
  );
  public static final FormulaFunction N_FUNC = new FormulaFunction(
    131, "n", 1
  );
  /**
   * The ids jump from 131 to 140 before this entry, another range that resolves to NONE.
   */
  public static final FormulaFunction DATEVALUE = new FormulaFunction(
    140, "datevalue", 1
  );
  public static final FormulaFunction TIMEVALUE = new FormulaFunction(
    141, "timevalue", 1
  );
  public static final FormulaFunction SLN = new FormulaFunction(
    142, "sln", 3
  );
  public static final FormulaFunction SYD = new FormulaFunction(
    143, "syd", 4
  );
  public static final FormulaFunction DDB = new FormulaFunction(
    144, "ddb", 255
  );
  public static final FormulaFunction INDIRECT = new FormulaFunction(
    148, "indirect", 255
  );
  public static final FormulaFunction CLEAN = new FormulaFunction(
    162, "clean", 1
  );
  public static final FormulaFunction MDETERM = new FormulaFunction(
    163, "mdeterm", 255
  );
  public static final FormulaFunction MINVERSE = new FormulaFunction(
    164, "minverse", 255
  );
  public static final FormulaFunction MMULT = new FormulaFunction(
    165, "mmult", 255
  );
  public static final FormulaFunction IPMT = new FormulaFunction(
    167, "ipmt", 255
  );
  public static final FormulaFunction PPMT = new FormulaFunction(
    168, "ppmt", 255
  );
  public static final FormulaFunction COUNTA = new FormulaFunction(
    169, "counta", 255
  );
  public static final FormulaFunction PRODUCT = new FormulaFunction(
    183, "product", 255
  );
  public static final FormulaFunction FACT = new FormulaFunction(
    184, "fact", 1
  );
  public static final FormulaFunction DPRODUCT = new FormulaFunction(
    189, "dproduct", 3
  );
  public static final FormulaFunction ISNONTEXT = new FormulaFunction(
    190, "isnontext", 1
  );
  public static final FormulaFunction STDEVP = new FormulaFunction(
    193, "stdevp", 255
  );
  public static final FormulaFunction VARP = new FormulaFunction(
    194, "varp", 255
  );
  public static final FormulaFunction DSTDEVP = new FormulaFunction(
    195, "dstdevp", 255
  );
  public static final FormulaFunction DVARP = new FormulaFunction(
    196, "dvarp", 255
  );
  public static final FormulaFunction TRUNC = new FormulaFunction(
    197, "trunc", 255
  );
  public static final FormulaFunction ISLOGICAL = new FormulaFunction(
    198, "islogical", 1
  );
  public static final FormulaFunction DCOUNTA = new FormulaFunction(
    199, "dcounta", 255
  );
  public static final FormulaFunction FINDB = new FormulaFunction(
    205, "findb", 255
  );
  public static final FormulaFunction SEARCHB = new FormulaFunction(
    206, "searchb", 3
  );
  public static final FormulaFunction REPLACEB = new FormulaFunction(
    207, "replaceb", 4
  );
  public static final FormulaFunction LEFTB = new FormulaFunction(
    208, "leftb", 255
  );
  public static final FormulaFunction RIGHTB = new FormulaFunction(
    209, "rightb", 255
  );
  public static final FormulaFunction MIDB = new FormulaFunction(
    210, "midb", 3
  );
  public static final FormulaFunction LENB = new FormulaFunction(
    211, "lenb", 1
  );
  public static final FormulaFunction ROUNDUP = new FormulaFunction(
    212, "roundup", 2
  );
  public static final FormulaFunction ROUNDDOWN = new FormulaFunction(
    213, "rounddown", 2
  );
  public static final FormulaFunction RANK = new FormulaFunction(
    216, "rank", 255
  );
  public static final FormulaFunction ADDRESS = new FormulaFunction(
    219, "address", 255
  );
  public static final FormulaFunction DAYS360 = new FormulaFunction(
    220, "days360", 255
  );
  public static final FormulaFunction TODAY = new FormulaFunction(
    221, "today", 0
  );
  public static final FormulaFunction VDB = new FormulaFunction(
    222, "vdb", 255
  );
  public static final FormulaFunction MEDIAN = new FormulaFunction(
    227, "median", 255
  );
  public static final FormulaFunction SUMPRODUCT = new FormulaFunction(
    228, "sumproduct", 255
  );
  public static final FormulaFunction SINH = new FormulaFunction(
    229, "sinh", 1
  );
  public static final FormulaFunction COSH = new FormulaFunction(
    230, "cosh", 1
  );
  public static final FormulaFunction TANH = new FormulaFunction(
    231, "tanh", 1
  );
  public static final FormulaFunction ASINH = new FormulaFunction(
    232, "asinh", 1
  );
  public static final FormulaFunction ACOSH = new FormulaFunction(
    233, "acosh", 1
  );
  public static final FormulaFunction ATANH = new FormulaFunction(
    234, "atanh", 1
  );
  public static final FormulaFunction INFO = new FormulaFunction(
    244, "info", 1
  );
  /**
   * From this entry the ids run from 269 to 332 without holes, after the jump from 244.
   */
  public static final FormulaFunction AVEDEV = new FormulaFunction(
    269, "avedev", 255
  );
  public static final FormulaFunction BETADIST = new FormulaFunction(
    270, "betadist", 255
  );
  public static final FormulaFunction GAMMALN = new FormulaFunction(
    271, "gammaln", 1
  );
  public static final FormulaFunction BETAINV = new FormulaFunction(
    272, "betainv", 255
  );
  public static final FormulaFunction BINOMDIST = new FormulaFunction(
    273, "binomdist", 4
  );
  public static final FormulaFunction CHIDIST = new FormulaFunction(
    274, "chidist", 2
  );
  public static final FormulaFunction CHIINV = new FormulaFunction(
    275, "chiinv", 2
  );
  public static final FormulaFunction COMBIN = new FormulaFunction(
    276, "combin", 2
  );
  public static final FormulaFunction CONFIDENCE = new FormulaFunction(
    277, "confidence", 3
  );
  public static final FormulaFunction CRITBINOM = new FormulaFunction(
    278, "critbinom", 3
  );
  public static final FormulaFunction EVEN = new FormulaFunction(
    279, "even", 1
  );
  public static final FormulaFunction EXPONDIST = new FormulaFunction(
    280, "expondist", 3
  );
  public static final FormulaFunction FDIST = new FormulaFunction(
    281, "fdist", 3
  );
  public static final FormulaFunction FINV = new FormulaFunction(
    282, "finv", 3
  );
  public static final FormulaFunction FISHER = new FormulaFunction(
    283, "fisher", 1
  );
  public static final FormulaFunction FISHERINV = new FormulaFunction(
    284, "fisherinv", 1
  );
  public static final FormulaFunction FLOOR = new FormulaFunction(
    285, "floor", 2
  );
  public static final FormulaFunction GAMMADIST = new FormulaFunction(
    286, "gammadist", 4
  );
  public static final FormulaFunction GAMMAINV = new FormulaFunction(
    287, "gammainv", 3
  );
  public static final FormulaFunction CEILING = new FormulaFunction(
    288, "ceiling", 2
  );
  public static final FormulaFunction HYPGEOMDIST = new FormulaFunction(
    289, "hypgeomdist", 4
  );
  public static final FormulaFunction LOGNORMDIST = new FormulaFunction(
    290, "lognormdist", 3
  );
  public static final FormulaFunction LOGINV = new FormulaFunction(
    291, "loginv", 3
  );
  public static final FormulaFunction NEGBINOMDIST = new FormulaFunction(
    292, "negbinomdist", 3
  );
  public static final FormulaFunction NORMDIST = new FormulaFunction(
    293, "normdist", 4
  );
  public static final FormulaFunction NORMSDIST = new FormulaFunction(
    294, "normsdist", 1
  );
  public static final FormulaFunction NORMINV = new FormulaFunction(
    295, "norminv", 3
  );
  public static final FormulaFunction NORMSINV = new FormulaFunction(
    296, "normsinv", 1
  );
  public static final FormulaFunction STANDARDIZE = new FormulaFunction(
    297, "standardize", 3
  );
  public static final FormulaFunction ODD = new FormulaFunction(
    298, "odd", 1
  );
  public static final FormulaFunction PERMUT = new FormulaFunction(
    299, "permut", 2
  );
  public static final FormulaFunction POISSON = new FormulaFunction(
    300, "poisson", 3
  );
  public static final FormulaFunction TDIST = new FormulaFunction(
    301, "tdist", 3
  );
  public static final FormulaFunction WEIBULL = new FormulaFunction(
    302, "weibull", 4
  );
  public static final FormulaFunction SUMXMY2 = new FormulaFunction(
    303, "sumxmy2", 255
  );
  public static final FormulaFunction SUMX2MY2 = new FormulaFunction(
    304, "sumx2my2", 255
  );
  public static final FormulaFunction SUMX2PY2 = new FormulaFunction(
    305, "sumx2py2", 255
  );
  public static final FormulaFunction CHITEST = new FormulaFunction(
    306, "chitest", 255
  );
  public static final FormulaFunction CORREL = new FormulaFunction(
    307, "correl", 255
  );
  public static final FormulaFunction COVAR = new FormulaFunction(
    308, "covar", 255
  );
  public static final FormulaFunction FORECAST = new FormulaFunction(
    309, "forecast", 255
  );
  public static final FormulaFunction FTEST = new FormulaFunction(
    310, "ftest", 255
  );
  public static final FormulaFunction INTERCEPT = new FormulaFunction(
    311, "intercept", 255
  );
  public static final FormulaFunction PEARSON = new FormulaFunction(
    312, "pearson", 255
  );
  public static final FormulaFunction RSQ = new FormulaFunction(
    313, "rsq", 255
  );
  public static final FormulaFunction STEYX = new FormulaFunction(
    314, "steyx", 255
  );
  public static final FormulaFunction SLOPE = new FormulaFunction(
    315, "slope", 2
  );
  public static final FormulaFunction TTEST = new FormulaFunction(
    316, "ttest", 255
  );
  public static final FormulaFunction PROB = new FormulaFunction(
    317, "prob", 255
  );
  public static final FormulaFunction DEVSQ = new FormulaFunction(
    318, "devsq", 255
  );
  public static final FormulaFunction GEOMEAN = new FormulaFunction(
    319, "geomean", 255
  );
  public static final FormulaFunction HARMEAN = new FormulaFunction(
    320, "harmean", 255
  );
  public static final FormulaFunction SUMSQ = new FormulaFunction(
    321, "sumsq", 255
  );
  public static final FormulaFunction KURT = new FormulaFunction(
    322, "kurt", 255
  );
  public static final FormulaFunction SKEW = new FormulaFunction(
    323, "skew", 255
  );
  public static final FormulaFunction ZTEST = new FormulaFunction(
    324, "ztest", 255
  );
  public static final FormulaFunction LARGE = new FormulaFunction(
    325, "large", 255
  );
  public static final FormulaFunction SMALL = new FormulaFunction(
    326, "small", 255
  );
  public static final FormulaFunction QUARTILE = new FormulaFunction(
    327, "quartile", 255
  );
  public static final FormulaFunction PERCENTILE = new FormulaFunction(
    328, "percentile", 255
  );
  public static final FormulaFunction PERCENTRANK = new FormulaFunction(
    329, "percentrank", 255
  );
  public static final FormulaFunction MODE = new FormulaFunction(
    330, "mode", 255
  );
  public static final FormulaFunction TRIMMEAN = new FormulaFunction(
    331, "trimmean", 255
  );
  public static final FormulaFunction TINV = new FormulaFunction(
    332, "tinv", 2
  );
  /**
   * The tail of the table is sparse again: 336, 337, 342 to 347, 359, and 361 to 367.
   */
  public static final FormulaFunction CONCATENATE = new FormulaFunction(
    336, "concatenate", 255
  );
  public static final FormulaFunction POWER = new FormulaFunction(
    337, "power", 2
  );
  public static final FormulaFunction RADIANS = new FormulaFunction(
    342, "radians", 1
  );
  public static final FormulaFunction DEGREES = new FormulaFunction(
    343, "degrees", 1
  );
  public static final FormulaFunction SUBTOTAL = new FormulaFunction(
    344, "subtotal", 255
  );
  public static final FormulaFunction SUMIF = new FormulaFunction(
    345, "sumif", 255
  );
  public static final FormulaFunction COUNTIF = new FormulaFunction(
    346, "countif", 2
  );
  public static final FormulaFunction COUNTBLANK = new FormulaFunction(
    347, "countblank", 1
  );
  public static final FormulaFunction HYPERLINK = new FormulaFunction(
    359, "hyperlink", 2
  );
  public static final FormulaFunction AVERAGEA = new FormulaFunction(
    361, "averagea", 255
  );
  public static final FormulaFunction MAXA = new FormulaFunction(
    362, "maxa", 255
  );
  public static final FormulaFunction MINA = new FormulaFunction(
    363, "mina", 255
  );
  public static final FormulaFunction STDEVPA = new FormulaFunction(
    364, "stdevpa", 255
  );
  public static final FormulaFunction VARPA = new FormulaFunction(
    365, "varpa", 255
  );
  public static final FormulaFunction STDEVA = new FormulaFunction(
    366, "stdeva", 255
  );
  public static final FormulaFunction VARA = new FormulaFunction(
    367, "vara", 255
  );

  /**
   * This id sits far above the others, just below NONE. It is registered like any other entry, so
   * getFunction(65534) finds it, but only after every earlier entry has been compared.
   */
  public static final FormulaFunction IF_FUNC = new FormulaFunction(
    65534, "if", 255
  );

  /**
   * fallback returned by the lookups when no function matches
   */
  public static final FormulaFunction NONE = new FormulaFunction(
    65535, "", 0
  );

  //~ Instance fields --------------------------------------------------------

  private final int id;

  /**
   * The stored name is fixed at construction. getFunction(String, Encoding) never compares against
   * it, and localizedName does not return it.
   */
  private final String name;

  /**
   * argument count of this function
   */
  private final int argCount;

  //~ Constructors -----------------------------------------------------------

  /**
   * Creates a new formula function and registers it in VALUES.
   *
   * @param id
   * @param name
   * @param argCount
   */
  private FormulaFunction(int id, String name, int argCount)
  {
    this.id = id;
    this.name = name;
    this.argCount = argCount;

    // Each construction copies the whole array into a new one a slot longer, so building the table
    // copies 1 + 2 + … + n references, a cost paid once during class initialization. The new entry
    // takes the last slot, which preserves declaration order.
    FormulaFunction[] newVALUES = new FormulaFunction[VALUES.length + 1];
    System.arraycopy(VALUES, 0, newVALUES, 0, VALUES.length);
    newVALUES[VALUES.length] = this;
    // VALUES is reassigned only after the new array is filled, so it never exposes an empty slot.
    VALUES = newVALUES;
  }

  //~ Methods ----------------------------------------------------------------

  @Override public int hashCode()
  {
    // The hash is the id itself. Because ids are unique across the table, registered entries hash
    // differently: SUM hashes to 4 and VARA to 367.
    return id;
  }

  /**
   * Gets the id attribute of the FormulaFunction object.
   *
   * @return The id value
   */
  int getId()
  {
    return id;
  }

  /**
   * Gets the name attribute of the FormulaFunction object.
   *
   * @return The name value
   */
  String getName()
  {
    return name;
  }

  /**
   * Gets the name of this function as given by the encoding.
   *
   * @return The localized name
   */
  String localizedName(Encoding encoding)
  {
    // The text comes entirely from the encoding's table, keyed by this object, and a null encoding
    // throws NullPointerException.
    return encoding.getFunctionNames().nameOf(this);
  }

  /**
   * Gets the argCount attribute of the FormulaFunction object.
   *
   * @return The argCount value
   */
  int getArgCount()
  {
    return argCount;
  }

  /**
   * Looks up a function by its id.
   *
   * @param id the function id
   * @return the matching function, or NONE if there is none
   */
  public static FormulaFunction getFunction(int id)
  {
    // Linear search over VALUES in declaration order that stops at the first entry whose id
    // matches.
    FormulaFunction result = null;

    for (int i = 0; i < VALUES.length; i++) {
      if (VALUES[i].id == id) {
        result = VALUES[i];
        break;
      }
    }

    // A miss yields NONE, so callers never see null. NONE is itself in VALUES, so
    // getFunction(65535) also returns NONE, found by the scan rather than by the fallback.
    return result != null ? result : NONE;
  }

  /**
   * Looks up a function by its name as given by the encoding.
   *
   * @param name the function name
   * @param encoding the encoding supplying the function names
   * @return the matching function, or NONE if there is none
   */
  public static FormulaFunction getFunction(String name, Encoding encoding)
  {
    // This overload never touches VALUES; the encoding's table alone decides which entry a name
    // maps to. Whenever that table returns null, NONE comes back, whatever the stored names say.
    FormulaFunction result = encoding.getFunctionNames().functionForName(name);

    return result != null ? result : NONE;
  }

  /**
   * Returns the registry array itself, not a copy, so a write into it changes what
   * getFunction(int) finds afterwards.
   */
  static FormulaFunction[] getFunctions()
  {
    return VALUES;
  }
}
