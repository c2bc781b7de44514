/*
 * Extends the S3 client so that uploads go through the SDK's transfer utility, which the
 * constructor builds with this client and the application context. Each upload registers its
 * transfer observer in a set and attaches an UploadListener created with that transfer's id.
 * killAllUploads cancels every upload transfer and detaches those listeners, so no further
 * callbacks reach them.
 */
package com.elritec.hudroid.capture.utilities;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.elritec.hudroid.core.HudlApplication;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class HudlS3Client extends AmazonS3Client {
    /**
     * Observers are added only by upload and emptied only by killAllUploads.
     */
    private final Set<TransferObserver> uploadObservers=new HashSet<>();
    private final TransferUtility transferUtility;

    /**
     * The socket timeout of 300000 ms is five minutes, while a connection must open within 30000
     * ms, that is 30 seconds; the socket value is public so other code can read it.
     */
    public static final int SOCKET_TIMEOUT_MS=300000;
    private static final int CONNECTION_TIMEOUT_MS=30000;

    private static final ClientConfiguration sClientConfiguration=
            new ClientConfiguration().withConnectionTimeout(CONNECTION_TIMEOUT_MS).withSocketTimeout(SOCKET_TIMEOUT_MS);

    //upload a file...but without progress monitoring
    public UploadListener upload(String bucketName, String key, File file, CannedAccessControlList cannedAccessControlList) {
        // Passing a null progress monitor gives an UploadListener with no monitor attached.
        return(upload(bucketName, key, file, cannedAccessControlList, null));
    }

    public UploadListener upload(String bucketName,
                                 String key,
                                 File file,
                                 CannedAccessControlList cannedAccessControlList,
                                 UploadProgressMonitor progressMonitor) {
        TransferObserver transferObserver=transferUtility.upload(bucketName, key, file, cannedAccessControlList);
        uploadObservers.add(transferObserver);

        UploadListener uploadListener=new UploadListener(transferObserver.getId(), progressMonitor);

        transferObserver.setTransferListener(uploadListener);

        return(uploadListener);
    }

    public HudlS3Client(AWSCredentials awsCredentials, Region region) {
        super(awsCredentials, region, sClientConfiguration);
        TransferNetworkLossHandler.getInstance(HudlApplication.getApplication());
        transferUtility=TransferUtility.builder()
			.s3Client(this)
			.context(HudlApplication.getApplication())
			.build();
    }

    //quits any uploads which are in progress or pending
    public void killAllUploads() {
        transferUtility.cancelAllWithType(TransferType.UPLOAD);

        for(TransferObserver observer : uploadObservers) {
            if(observer != null) {
                observer.cleanTransferListener();
            }
        }

        // Clearing the set means a later call only touches observers from uploads started after
        // this one.
        uploadObservers.clear();
    }
}
