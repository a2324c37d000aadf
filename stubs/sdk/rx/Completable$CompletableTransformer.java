/*
 * Stand-in for the type rx.Completable.CompletableTransformer of RxJava 1.1, which rxlifecycle 0.6.1
 * names in LifecycleTransformer.forCompletable() and which the served rxjava 1.3.8 no longer has.
 * Without it, bindToLifecycle() and bindUntilEvent() fail with NoClassDefFoundError. Its binary name is
 * the nested type's; the app never calls forCompletable().
 */
package rx;

public interface Completable$CompletableTransformer extends rx.functions.Func1<Completable, Completable> {
}
