/*
 * Gathers signals from a set of providers into one shared CollectedSignals and reports the result
 * as an Outcome. requestSignals puts one deadline over updateSignals. updateSignals waits on the
 * scheduler, drops disabled and skipped providers, and asks xq providers in order. It then
 * launches ASYNC providers as children of one SupervisorJob and runs the others one after another
 * on the caller. A failing REQUIRED provider throws r13, which ends collection and cancels the
 * job.
 */
package signal

import ads_mobile_sdk.cu0
import ads_mobile_sdk.cv0
import ads_mobile_sdk.d23
import ads_mobile_sdk.da1
import ads_mobile_sdk.du0
import ads_mobile_sdk.f43
import ads_mobile_sdk.ff3
import ads_mobile_sdk.gu0
import ads_mobile_sdk.iu0
import ads_mobile_sdk.iv0
import ads_mobile_sdk.ju0
import ads_mobile_sdk.nu0
import ads_mobile_sdk.qe3
import ads_mobile_sdk.r13
import ads_mobile_sdk.rt0
import ads_mobile_sdk.rv0
import ads_mobile_sdk.t33
import ads_mobile_sdk.wt0
import ads_mobile_sdk.xq
import ads_mobile_sdk.xq0
import ads_mobile_sdk.y23
import ads_mobile_sdk.yn
import ads_mobile_sdk.yp
import ads_mobile_sdk.zp

import common.Outcome
import common.PassThroughException
import common.Signal
import common.SignalScheduler

import java.util.concurrent.CancellationException

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeout

import n4.r_2

import request.RequestContext

internal class SignalCollector(
    private val signalProviders: Set<@JvmSuppressWildcards f43>,
    private val primaryDispatcher: CoroutineDispatcher,
    private val secondaryDispatcher: CoroutineDispatcher,
    private val config: xq0,
    private val requestContext: RequestContext,
    private val scheduler: SignalScheduler,
) {
    suspend fun updateSignals(): Outcome<CollectedSignals> {
        // Suspends until the scheduler is ready for this request, before any provider is touched.
        scheduler.awaitReady(requestContext)
        // A SupervisorJob keeps one failing async child from cancelling its siblings, so the catch
        // blocks below cancel it themselves to stop the rest.
        val job = SupervisorJob()
        val signals = CollectedSignals()

        // The skip list is a comma-separated config string of integer ids. For example, "3,x,7"
        // splits into three tokens, and x is dropped because toInt throws. Any token for which
        // toInt or iv0.a throws is discarded rather than failing the request.
        val skipIds =
            (config.a(
                "gad:signal_ids_to_skip",
                "",
                yn.o,
            ) as String)
                .split(",")
                .toSet()
                .mapNotNull { id ->
                    try {
                        iv0.a(id.toInt())
                    } catch (e: Exception) {
                        null
                    }
                }
                .toSet()

        // A provider is kept when its optional e predicate is absent or returns true, and its id
        // from b().a() is not in the skip set.
        val requiredSignalProviders =
            signalProviders
                .filter { signalProvider ->
                    signalProvider.e?.let { it() } ?: true
                }
                .filter { signalProvider -> !skipIds.contains(signalProvider.b().a()) }

        // Request providers are asked first; those that yield no signal are collected with the rest.
        val signalRequestProviders = mutableListOf<xq>()
        val remainingSignalProviders = mutableListOf<f43>()
        for (signalProvider in requiredSignalProviders) {
            if (signalProvider is xq) {
                signalRequestProviders.add(signalProvider)
            } else {
                remainingSignalProviders.add(signalProvider)
            }
        }

        try {
            for (signalRequestProvider in signalRequestProviders) {
                // A null from f.f() means this provider has no signal ready, so it falls through
                // to the normal collection path below.
                val signal = signalRequestProvider.f.f()
                if (signal != null) {
                    logEvent(cv0.CUI_NAME_SIGNAL_UPDATE_SIGNALS) {
                        qe3.a().e().q = t33(signalRequestProvider.f.a())
                        signal.writeTo(signals)
                    }
                } else {
                    remainingSignalProviders.add(signalRequestProvider)
                }
            }
        } catch (e: Exception) {
            // No async child exists yet, so cancelling here only closes the job, and the failure
            // is returned as du0 instead of being thrown.
            job.cancel()
            return du0(e)
        }

        // ASYNC providers run concurrently, while all others run sequentially on the calling
        // coroutine after the async ones have been launched.
        val (asyncTypeSignalProviders, otherTypeSignalProviders) =
            remainingSignalProviders.partition { it.b == d23.ASYNC }

        val deferredSignals =
            asyncTypeSignalProviders.map { asyncSignalProvider ->
                val dispatcher =
                    when (asyncSignalProvider.c.ordinal) {
                        0 -> secondaryDispatcher
                        1 -> primaryDispatcher
                        else -> throw NoWhenBranchMatchedException()
                    }
                // Each async collection is a child of job, so a single job.cancel() stops every
                // one still running.
                CoroutineScope(job).async(dispatcher) {
                    collectSignal(asyncSignalProvider, signals)
                }
            }

        try {
            for (signalProvider in otherTypeSignalProviders) {
                collectSignal(signalProvider, signals)
            }
            // awaitAll rethrows the first failure of any async child, such as an r13 from a
            // required provider, into the catches below.
            deferredSignals.awaitAll()
        } catch (e: r13) {
            job.cancel()
            // r13 from a required provider becomes gu0 carrying its a value with INTERNAL_ERROR,
            // unlike other exceptions, which become du0.
            return gu0(e.a, da1.INTERNAL_ERROR)
        } catch (e: Exception) {
            job.cancel()
            return du0(e)
        }

        return iu0(signals)
    }

    suspend fun requestSignals(): Outcome<CollectedSignals> {
        return logEvent(cv0.CUI_NAME_ADREQUEST_SIGNALS) {
            val result: Outcome<CollectedSignals> =
                try {
                    // The deadline from config.d0() also covers awaiting the scheduler.
                    // onSignalsRequested runs whenever updateSignals returns, whatever Outcome it
                    // returns.
                    val collected = withTimeout(config.d0()) { updateSignals() }
                    scheduler.onSignalsRequested()
                    collected
                } catch (e: TimeoutCancellationException) {
                    // A timeout is returned as ju0 instead of escaping as a cancellation.
                    ju0(e, 1)
                }
            if (result is cu0) {
                ff3.a(result, false)
            }
            result
        }
    }

    suspend fun collectSignal(
        signalProvider: @JvmSuppressWildcards f43,
        signals: CollectedSignals,
    ) {
        // Any exception from the provider, its own timeout included, becomes du0, so only the when
        // below decides whether collection must abort.
        val signalResult: Outcome<Signal> =
            try {
                // Integration tests may configure a longer minimum timeout.
                val timeout =
                    if (
                        yp.a() == zp.INTEGRATION_TEST &&
                            config.g0() > Duration.ZERO
                    ) {
                        // With a provider timeout of 100 ms and a configured minimum of 500 ms,
                        // the provider gets 500 ms, so the config never shortens a provider's own
                        // timeout.
                        maxOf(signalProvider.c(), config.g0())
                    } else {
                        signalProvider.c()
                    }
                withTimeout(timeout) {
                    signalProvider.d()
                }
            } catch (e: Exception) {
                du0(e)
            }

        when (signalResult) {
            is iu0 -> {
                logEvent(cv0.CUI_NAME_SIGNAL_UPDATE_SIGNALS) {
                    qe3.a().e().q = t33(signalProvider.b().a())
                    signalResult.a().writeTo(signals)
                }
            }
            is cu0 -> {
                // Only REQUIRED providers turn a cu0 result into r13. Failures of other providers
                // are dropped and leave no entry in signals.
                if (signalProvider.a() == y23.REQUIRED) {
                    throw r13(
                        "Required signal with id ${signalProvider.b().a().name} failed: $signalResult",
                    )
                }
            }
            else -> {}
        }
    }

    // Runs the block inside a CUI trace, recording failures and wrapping them in SDK exceptions.
    private inline fun <T> logEvent(event: cv0, block: () -> T): T =
        qe3.a(event, r_2.a, true).use { trace ->
            try {
                block()
            } catch (e: Throwable) {
                // PassThroughException is rethrown untouched after trace.b but before trace.a.
                // TimeoutCancellationException is tested before CancellationException because it
                // is a subclass, so it becomes rv0 rather than rt0.
                trace.b(e)
                if (e is PassThroughException) {
                    throw e
                }
                trace.a(e)
                if (e is TimeoutCancellationException) {
                    throw rv0(e)
                }
                if (e is CancellationException) {
                    throw rt0(e)
                }
                // nu0 is rethrown as is, and any other throwable is wrapped in wt0.
                if (e is nu0) {
                    throw e
                }
                throw wt0(e)
            }
        }
}
