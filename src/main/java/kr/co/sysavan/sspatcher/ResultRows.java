package kr.co.sysavan.sspatcher;

import java.util.ArrayList;

/**
 * The rows collected from every certified provider, in query order.
 */
public final class ResultRows extends ArrayList<ResultRow> {
}
