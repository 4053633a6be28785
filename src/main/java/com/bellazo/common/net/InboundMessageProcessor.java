/*
 * Provides do-nothing handlers for every inbound request, response and issue message type, grouped
 * into three inner handler objects that a concrete subclass replaces or extends. The constructor
 * creates one default instance of each, the getters hand out the current ones for callers to
 * dispatch to, and the setters swap in handler subclasses that override only the methods needing
 * real work. Every default method just logs the message's runtime class name at info level, so a
 * message type nobody handles still leaves a trace in the log. Because the handler classes are
 * inner rather than static, each handler instance is bound to an enclosing
 * InboundMessageProcessor.
 */
package com.bellazo.common.net;

import com.bellazo.common.net.message.issue.IssueMessage;
import com.bellazo.common.net.message.request.CreateKitRequest;
import com.bellazo.common.net.message.request.FloorScaleRequest;
import com.bellazo.common.net.message.request.GetActivationRequest;
import com.bellazo.common.net.message.request.GetCustomersRequest;
import com.bellazo.common.net.message.request.GetKitShipmentRequest;
import com.bellazo.common.net.message.request.GetKitsRequest;
import com.bellazo.common.net.message.request.GetProductsRequest;
import com.bellazo.common.net.message.request.GetScalesRequest;
import com.bellazo.common.net.message.request.GetUsersRequest;
import com.bellazo.common.net.message.request.GetVinColorsRequest;
import com.bellazo.common.net.message.request.GetVinMakeModelRequest;
import com.bellazo.common.net.message.request.GetVinStatesRequest;
import com.bellazo.common.net.message.request.GetWeightRequest;
import com.bellazo.common.net.message.request.KitReserveRequest;
import com.bellazo.common.net.message.request.KitShipmentAddRequest;
import com.bellazo.common.net.message.request.KitShipmentDeleteRequest;
import com.bellazo.common.net.message.request.KitUnreserveRequest;
import com.bellazo.common.net.message.request.NewTruckRequest;
import com.bellazo.common.net.message.request.ReviewDeleteRequest;
import com.bellazo.common.net.message.request.ReviewEditRequest;
import com.bellazo.common.net.message.request.ReviewTicketRequest;
import com.bellazo.common.net.message.request.SaveImageRequest;
import com.bellazo.common.net.message.request.ShipKitsRequest;
import com.bellazo.common.net.message.request.UpdateTruckRequest;
import com.bellazo.common.net.message.response.CreateKitResponse;
import com.bellazo.common.net.message.response.FloorScaleResponse;
import com.bellazo.common.net.message.response.GetActivationResponse;
import com.bellazo.common.net.message.response.GetCustomersResponse;
import com.bellazo.common.net.message.response.GetKitShipmentResponse;
import com.bellazo.common.net.message.response.GetKitsResponse;
import com.bellazo.common.net.message.response.GetProductsResponse;
import com.bellazo.common.net.message.response.GetScalesResponse;
import com.bellazo.common.net.message.response.GetUsersResponse;
import com.bellazo.common.net.message.response.GetVinColorsResponse;
import com.bellazo.common.net.message.response.GetVinMakeModelResponse;
import com.bellazo.common.net.message.response.GetVinStatesResponse;
import com.bellazo.common.net.message.response.GetWeightResponse;
import com.bellazo.common.net.message.response.KitReserveResponse;
import com.bellazo.common.net.message.response.KitShipmentAddResponse;
import com.bellazo.common.net.message.response.KitShipmentDeleteResponse;
import com.bellazo.common.net.message.response.KitUnreserveResponse;
import com.bellazo.common.net.message.response.NewTruckResponse;
import com.bellazo.common.net.message.response.ReviewDeleteResponse;
import com.bellazo.common.net.message.response.ReviewEditResponse;
import com.bellazo.common.net.message.response.ReviewTicketResponse;
import com.bellazo.common.net.message.response.SaveImageResponse;
import com.bellazo.common.net.message.response.ShipKitsResponse;
import com.bellazo.common.net.message.response.UpdateTruckResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class InboundMessageProcessor {
	/**
	 * Each of these three fields is filled in the constructor and can be replaced at any time
	 * through its setter; the matching getter returns whatever was set last, including null if
	 * null was passed.
	 */
	protected RequestProcessor mRequestProcessor;
	protected ResponseProcessor mResponseProcessor;
	protected IssueProcessor mIssueProcessor;

	/**
	 * Default constructor
	 */
	public InboundMessageProcessor() {
		// Inner classes need an enclosing instance, so these defaults are bound to this; a
		// subclass constructor runs after this one, so setters called there replace these
		// defaults.
		mRequestProcessor = new RequestProcessor();
		mResponseProcessor = new ResponseProcessor();
		mIssueProcessor = new IssueProcessor();
	}

	/**
	 * Returns the live handler object, not a copy, so a caller reaches whichever implementation is
	 * currently set.
	 */
	public RequestProcessor getRequestProcessor() {
		return mRequestProcessor;
	}

	public ResponseProcessor getResponseProcessor() {
		return mResponseProcessor;
	}

	public IssueProcessor getIssueProcessor() {
		return mIssueProcessor;
	}

	/**
	 * The handler passed here must be created with an enclosing InboundMessageProcessor, for
	 * example from inside a subclass of this class; it does not have to be bound to this
	 * particular instance.
	 */
	public void setRequestProcessor(RequestProcessor requestProcessor) {
		mRequestProcessor = requestProcessor;
	}

	public void setResponseProcessor(ResponseProcessor responseProcessor) {
		mResponseProcessor = responseProcessor;
	}

	public void setIssueProcessor(IssueProcessor issueProcessor) {
		mIssueProcessor = issueProcessor;
	}

	/**
	 * Default implementations of the methods used for processing <b>request</b> messages;
	 * each only logs that it was not overridden. Subclasses override those methods for which
	 * the specified message is to be acted upon.
	 * 
	 * @see ResponseProcessor, IssueProcessor
	 */
	public class RequestProcessor {
		/**
		 * getClass() is evaluated per handler instance, so a subclass handler logs under its own
		 * class name rather than RequestProcessor's.
		 */
		protected Logger mLogger = LoggerFactory.getLogger(getClass());
		/**
		 * The argument is read only for its class name, so a null request throws
		 * NullPointerException before anything is logged.
		 */
		public void processCreateKitRequest(CreateKitRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processFloorScaleRequest(FloorScaleRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * Like every handler method this returns void, so any result an override produces has to
		 * leave through other means; the default produces none.
		 */
		public void processGetActivationRequest(GetActivationRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetCustomersRequest(GetCustomersRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetKitShipmentRequest(GetKitShipmentRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * The logged name is the request's runtime class, so a subclass of GetKitsRequest is
		 * reported under its own simple name.
		 */
		public void processGetKitsRequest(GetKitsRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetProductsRequest(GetProductsRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetScalesRequest(GetScalesRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetUsersRequest(GetUsersRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * Overriding this method alone leaves every other request type on its logging default;
		 * each method is overridden independently.
		 */
		public void processGetVinColorsRequest(GetVinColorsRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetVinMakeModelRequest(GetVinMakeModelRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetVinStatesRequest(GetVinStatesRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * The message is logged at info level, so it appears only when the handler's logger has
		 * info output enabled.
		 */
		public void processGetWeightRequest(GetWeightRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processKitReserveRequest(KitReserveRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processKitShipmentAddRequest(KitShipmentAddRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processKitShipmentDeleteRequest(KitShipmentDeleteRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processKitUnreserveRequest(KitUnreserveRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processNewTruckRequest(NewTruckRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * Overrides keep this exact parameter type; a method taking a supertype would overload
		 * rather than override and leave this default in place.
		 */
		public void processReviewDeleteRequest(ReviewDeleteRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processReviewEditRequest(ReviewEditRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processReviewTicketRequest(ReviewTicketRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processSaveImageRequest(SaveImageRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processShipKitsRequest(ShipKitsRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * A new request type needs its own method in this same shape here before a subclass can
		 * override it.
		 */
		public void processUpdateTruckRequest(UpdateTruckRequest request) {
			mLogger.info(request.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
	}

	/**
	 * Default implementations of the methods used for processing <b>response</b> messages;
	 * each only logs that it was not overridden. Subclasses override those methods for which
	 * the specified message is to be acted upon.
	 * 
	 * @see RequestProcessor, IssueProcessor
	 */
	public class ResponseProcessor {
		/**
		 * Same per-instance logger naming as RequestProcessor, so response logs carry the subclass
		 * handler's name.
		 */
		protected Logger mLogger = LoggerFactory.getLogger(getClass());
		/**
		 * Each response method receives the response together with a request of the matching type;
		 * the default ignores the request, so it may be null, while a null response throws
		 * NullPointerException.
		 */
		public void processCreateKitResponse(CreateKitResponse response, CreateKitRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processFloorScaleResponse(FloorScaleResponse response, FloorScaleRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * Only the response's class name is logged; the paired request does not appear in the
		 * default's output.
		 */
		public void processGetActivationResponse(GetActivationResponse response, GetActivationRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetCustomersResponse(GetCustomersResponse response, GetCustomersRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetKitShipmentResponse(GetKitShipmentResponse response, GetKitShipmentRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * An override can read both arguments, for example comparing what the request asked for
		 * with what the response returned.
		 */
		public void processGetKitsResponse(GetKitsResponse response, GetKitsRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetProductsResponse(GetProductsResponse response, GetProductsRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetScalesResponse(GetScalesResponse response, GetScalesRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetUsersResponse(GetUsersResponse response, GetUsersRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * The response and request types are fixed pairs; an override must keep both parameter
		 * types to replace this default.
		 */
		public void processGetVinColorsResponse(GetVinColorsResponse response, GetVinColorsRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetVinMakeModelResponse(GetVinMakeModelResponse response, GetVinMakeModelRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processGetVinStatesResponse(GetVinStatesResponse response, GetVinStatesRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * The default leaves both arguments untouched, so a caller may reuse them after this
		 * returns.
		 */
		public void processGetWeightResponse(GetWeightResponse response, GetWeightRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processKitReserveResponse(KitReserveResponse response, KitReserveRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processKitShipmentAddResponse(KitShipmentAddResponse response, KitShipmentAddRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processKitShipmentDeleteResponse(KitShipmentDeleteResponse response, KitShipmentDeleteRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * Overriding one response method does not affect the request method of the same kind; the
		 * two live in separate handler objects.
		 */
		public void processKitUnreserveResponse(KitUnreserveResponse response, KitUnreserveRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processNewTruckResponse(NewTruckResponse response, NewTruckRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processReviewDeleteResponse(ReviewDeleteResponse response, ReviewDeleteRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processReviewEditResponse(ReviewEditResponse response, ReviewEditRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processReviewTicketResponse(ReviewTicketResponse response, ReviewTicketRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * Like the other defaults, this logs at info level and returns without throwing for any
		 * non-null response.
		 */
		public void processSaveImageResponse(SaveImageResponse response, SaveImageRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		public void processShipKitsResponse(ShipKitsResponse response, ShipKitsRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
		/**
		 * A new response type needs a method here in the same two-argument shape before a subclass
		 * can override it.
		 */
		public void processUpdateTruckResponse(UpdateTruckResponse response, UpdateTruckRequest request) {
			mLogger.info(response.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
	}

	/**
	 * Default implementation of the method used for processing <b>issue</b> messages;
	 * it only logs that it was not overridden. Subclasses override it when issues are
	 * to be acted upon.
	 * 
	 * @see RequestProcessor, ResponseProcessor
	 */
	public class IssueProcessor {
		/**
		 * Named from the runtime class, so an overriding issue handler logs under its own name.
		 */
		protected Logger mLogger = LoggerFactory.getLogger(getClass());
		/**
		 * The sole issue entry point covers every IssueMessage subtype; the logged simple name
		 * shows which subtype arrived, and a null issue throws NullPointerException.
		 */
		public void processIssue(IssueMessage issue) {
			mLogger.info(issue.getClass().getSimpleName() + " processor method not overridden, nothing to be done!");
		}
	}
}
