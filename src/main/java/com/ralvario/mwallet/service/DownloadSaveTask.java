/*
 * Runs on the UI thread after fetchMasterData has parsed one page of master data. It saves that
 * page, then asks fetchMasterData for the next page while the server still reports records left,
 * so pages are fetched and stored one at a time.
 */
package com.ralvario.mwallet.service;

import com.ralvario.mwallet.activity.insurance.TwoWheelerInsurance;

class DownloadSaveTask implements Runnable {

    final InsuranceService service;
    private final TwoWheelerInsurance w;
    private final String data;
    private final int method;
    private final int nextRecords;

    DownloadSaveTask(InsuranceService service, TwoWheelerInsurance w, String data, int method, int nextRecords)
    {
        this.service = service;
        this.w = w;
        this.data = data;
        this.method = method;
        this.nextRecords = nextRecords;
    }

    @Override
    public void run()
    {
        // The count passed on is remainingRecords read from the service when the task runs, minus
        // nextRecords. For example, remaining 40 and next 38 gives "2".
        service.saveDownloadedDetails(w, data, method, "" + (service.remainingRecords - nextRecords));
        // keep paging until the server reports no further records
        if (nextRecords > 0) {
            service.fetchMasterData(w, method);
        }
    }
}
