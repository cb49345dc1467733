/*
 * Dagger factory that builds a DownloadModel. get() constructs the model with a Context taken from
 * the provider, then passes it through the members injector so its injected fields are set before
 * it is returned. Each call creates a new instance, so any sharing must come from whatever
 * provider wraps this factory.
 */
package com.fenbebex.videotube.hotvideos.phello;

import android.content.Context;

import com.fenbebex.videotube.hotvideos.DownloadModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DownloadModel_Factory implements Factory<DownloadModel> {
    private final Provider<Context> contextProvider;
    private final MembersInjector<DownloadModel> downloadModelMembersInjector;

    public DownloadModel_Factory(MembersInjector<DownloadModel> downloadModelMembersInjector, Provider<Context> contextProvider) {
        this.downloadModelMembersInjector = downloadModelMembersInjector;
        this.contextProvider = contextProvider;
    }

    @Override
    public DownloadModel get() {
        // Injection runs after construction, so the constructor cannot rely on injected fields
        // like retrofit.
        return MembersInjectors.injectMembers(this.downloadModelMembersInjector, new DownloadModel(this.contextProvider.get()));
    }

    public static Factory<DownloadModel> create(MembersInjector<DownloadModel> downloadModelMembersInjector, Provider<Context> contextProvider) {
        return new DownloadModel_Factory(downloadModelMembersInjector, contextProvider);
    }
}
