package cn.net.prividor.android.home2school.entity;

/**
 * Common base of the self-evaluation rows StudentEvalSelf and LittleEvalSelf; it adds nothing of
 * its own.
 */
public class EvalSelf {

}
