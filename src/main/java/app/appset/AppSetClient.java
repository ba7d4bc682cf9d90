/*
 * Builds a client that requests an app set id. The static block creates the shared API descriptor
 * once per class load, and each client hands it to ApiClient with default options and settings.
 * getAppSetId first asks the ServiceAvailability about the stored context. On a zero result it
 * runs a call tied to this client; otherwise it returns a task that has already failed.
 */
package app.appset;

import android.content.Context;

import api.ApiClient;
import api.ApiFailure;
import api.ClientOptionsDefaults;
import api.ClientSettings;

import appid.AppIdClient;
import appid.AppIdFeatures;

import builders.CallBuilder;

import calls.ApiCall;

import com.google.android.gms.common.api.Status;

import services.ClientCall;
import services.ServiceAvailability;
import services.ServiceFeature;

import shared.ApiTag;

import tasks.ResultTask;

public final class AppSetClient extends ApiClient implements AppIdClient {

    public static final androidx.activity.result.c_2 API;

    static {
        ApiTag tag = new ApiTag(28);
        API = new androidx.activity.result.c_2("AppSet.API", new AppSetClientBuilder(0), tag);
    }

	public final Context context;
	public final ServiceAvailability availability;

	public AppSetClient(Context context, ServiceAvailability availability) {
		super(context, API, ClientOptionsDefaults.NONE, ClientSettings.DEFAULT);
		this.context = context;
		this.availability = availability;
	}

	@Override
	public final ResultTask getAppSetId() {
		// when the availability check does not pass, fail with status 17
		if (availability.check(context, 212800000) == 0) {
			// The builder gets a ClientCall bound to this client, and the ApiCall pairs it with
			// the single required feature.
			CallBuilder builder = new CallBuilder((char) 0, 7);
			ServiceFeature[] features = {AppIdFeatures.FEATURE};
			builder.call = new ClientCall(this);
			return runCall(0, new ApiCall(builder, features, false, 27601));
		} else {
			ApiFailure failure = new ApiFailure(new Status(17, null, null, null));
			ResultTask task = new ResultTask();
			task.setError(failure);
			return task;
		}
	}
}
