/*
 * Receives JSON text over TCP and routes it to typed request, response and issue handlers. A
 * receiver thread binds a server socket on the port that getPort supplies, reads each accepted
 * connection to end of stream, tells listeners about the raw text and queues it with its socket in
 * an InboundEnvelope. A handler thread takes envelopes from that shared queue one at a time, reads
 * the TYPE and MESSAGEID fields, builds the matching message object and hands it to the request,
 * response or issue processor held by the manager. Responses and issues are paired with the
 * outbound envelope stored under their CONTEXT value, and that envelope's timer is interrupted.
 * Listeners are told before and after each envelope is handled, and a processor must be set before
 * the handler reaches its first dispatch.
 */
package com.bellazo.common.net;

import com.bellazo.common.net.message.Message;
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

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the state both worker threads share: the listener list, the envelope queue and the
 * processor. Subclasses supply the port text and the start and stop logic for each thread.
 */
public abstract class InboundMessageManager 
{
	// Console logger for debugging.
	protected Logger mLogger = LoggerFactory.getLogger(InboundMessageManager.class);
	
	/**
	 *	The {@link InboundReceiverThread} instance associated
	 *	with this {@link InboundMessageManager InboundMessageManager}.
	 * */
	protected InboundReceiverThread mInboundReceiverThread;
	
	/**
	 *	The {@link InboundHandlerThread} instance associated
	 *	with this {@link InboundMessageManager InboundMessageManager}.
	 * */
	protected InboundHandlerThread mInboundHandlerThread;
	
	/**
	 *	The {@link BlockingQueue} of {@link InboundEnvelope}
	 *  instances associated with this {@link InboundMessageManager InboundMessageManager}.
	 * */
	protected BlockingQueue<InboundEnvelope> mMessageQueue;
	
	/**
	 *	The {@link InboundMessageProcessor} instance for processing
	 *	inbound {@link Message Message} objects.
	 */
	protected InboundMessageProcessor mProcessor;
	
	/**
	 * Notified of raw input on the receiver thread and of pre- and post-processing on the handler
	 * thread, so this one plain list is iterated from both threads.
	 */
	private List<InboundMessageEventListener> mEventListeners;
	
	/**
	 *	Default constructor
	 */
	protected InboundMessageManager() 
	{
		// Both collections are created here, so they exist before a subclass can start either
		// thread.
		mEventListeners = new ArrayList<InboundMessageEventListener>();
		// Unbounded queue: the receiver's add does not wait for space, and the handler's take
		// waits while the queue is empty.
		mMessageQueue = new LinkedBlockingQueue<InboundEnvelope>();
	}
	
	/**
	 *	Adds an {@link InboundMessageEventListener} instance to the list
	 *  of subscribers to receive event notifications.
	 *  
	 *	@param listener The {@link InboundMessageEventListener} instance
	 * 	to be added to the list of subscribers to receive event 
	 *  notifications.
	 */
	public void addEventListener(InboundMessageEventListener listener)
	{
		// Duplicates are kept, so a listener added twice receives every event twice.
		mEventListeners.add(listener);
	}
	
	/**
	 *	Removes an {@link InboundMessageEventListener} instance from the
	 *	list of subscribers to receive event notifications.
	 *  
	 *	@param listener The {@link InboundMessageEventListener} instance
	 * 	to be removed from the list of subscribers to receive event 
	 *  notifications.
	 */
	public void removeEventListener(InboundMessageEventListener listener)
	{
		// List.remove drops only the first matching entry, so a listener added twice stays
		// subscribed once.
		mEventListeners.remove(listener);
	}
	
	/**
	 *	Starts the {@link InboundReceiverThread} instance associated
	 *	with this {@link InboundMessageManager InboundMessageManager}.
	 * */
	public abstract void startInboundReceiverThread();
	
	/**
	 *	Stops the {@link InboundReceiverThread} instance associated
	 *	with this {@link InboundMessageManager InboundMessageManager}.
	 * */
	public abstract void stopInboundReceiverThread();
	
	/**
	 *	Starts the {@link InboundHandlerThread} instance associated
	 *	with this {@link InboundMessageManager InboundMessageManager}.
	 * */
	public abstract void startInboundHandlerThread();
	
	/**
	 *	Stops the {@link InboundHandlerThread} instance associated
	 *	with this {@link InboundMessageManager InboundMessageManager}.
	 * */
	public abstract void stopInboundHandlerThread();
	
	/**
	 * Returned as text; the receiver parses it with Integer.valueOf on every pass of its loop, and
	 * a non-numeric value makes it wait five seconds and ask again.
	 */
	protected abstract String getPort();
	
	/**
	 * Read by the handler thread for each envelope, so a processor set later applies from the next
	 * envelope taken.
	 */
	public InboundMessageProcessor getProcessor()
	{
		return mProcessor;
	}
	
	/**
	 * With a null processor, any dispatch that reaches a processor call throws inside handle,
	 * where it is logged and the post event still fires.
	 */
	public void setProcessor(InboundMessageProcessor inboundMessageProcessor)
	{
		mProcessor = inboundMessageProcessor;
	}
	
	/**
	 *	Interior class to {@link InboundMessageManager InboundMessageManager}
	 *  that encompasses the thread for receiving network communication.
	 * */
	protected abstract class InboundReceiverThread extends Thread
	{
		/**
		 * Read only at the top of each loop pass, so the current pass always runs to its end after
		 * kill.
		 */
		protected boolean mKill = false;
		/**
		 * Created once and kept across passes; reused as long as it stays open.
		 */
		protected ServerSocket mServerSocket;
		/**
		 * Stays -1 until getPort first parses as a number.
		 */
		protected int mPort = -1;
		protected Logger mLogger = LoggerFactory.getLogger(InboundReceiverThread.class);
		
		/**
		 * 	Kills this thread.
		 * 
		 * @return The {@link Thread thread ID} of the killed thread.
		 */
		public long kill()
		{
			// Only raises the flag; a thread blocked in accept or in reading a connection keeps
			// waiting until that call returns, then leaves at the next loop check.
			mKill = true;
			return this.getId();
		}
		
		public void run()
		{
			// All work happens in loop, which returns once the kill flag is seen.
			loop();
		}
		
		/**
		 * Reads the reader to end of stream and returns the text, adding a closing brace when the
		 * text does not already end with one.
		 */
		public String getReply(InputStreamReader in) throws IOException 
		{
		    StringBuffer returnValue = new StringBuffer();
		    int c=-1;
		    
			// read returns one character at a time and -1 only at end of stream, so this blocks
			// until the sender closes its side.
			while ((c = in.read()) != -1) 
			{   
				returnValue.append((char) c);
			}

			String replyString = returnValue.toString();
			// For input {"A":1 the result is {"A":1}; text that already ends in } is returned
			// unchanged, and an empty stream gives }.
			if (!replyString.endsWith("}"))
			{
				replyString = replyString + "}";
			}

			return replyString;
		}
		
		/**
		 * Each pass resolves the port, ensures a bound server socket, accepts one connection and
		 * queues its full text. Failures in the first two steps pause five seconds and restart the
		 * pass; failures while reading are logged and the loop returns to accept.
		 */
		public void loop()
		{
			// The flag is checked only here, between connections.
			while(!mKill)
			{
				// Get the listening port number.
				try
				{
					mLogger.info("Getting port number...");
					// Parsed on every pass: "5050" gives 5050, while "50a" throws
					// NumberFormatException and takes the retry branch.
					mPort = Integer.valueOf(getPort());
					mLogger.info("Port number: " + mPort);
				}
				catch(NumberFormatException nfe)
				{
					// getPort is called again to build the log text, so the logged value may
					// differ from the one that failed.
					mLogger.warn("Could not create integer from port String value: " + getPort(), nfe);
					try
					{
						// continue skips socket setup, so after the pause the pass restarts from
						// the port lookup.
						Thread.sleep(5000);
						continue;
					}
					catch(InterruptedException ie)
					{
						// An interrupted sleep still retries, only without the pause.
						mLogger.warn("Could not sleep while waiting for a correct port");
						continue;
					}
				}
				
				// Set up the serversocket
				try
				{
					// An open socket from an earlier pass is reused, so a port value that changes
					// after the first bind does not take effect while this socket stays open.
					if(mServerSocket != null && !mServerSocket.isClosed())
					{
						mLogger.info("ServerSocket already exists!");
					}
					else
					{
						mLogger.info("Creating ServerSocket (port:[" + mPort + "]) object...");
						// Binds on all local addresses at the parsed port; an IOException, such as
						// the port already in use, leads to the five-second retry below.
						mServerSocket = new ServerSocket(mPort);
						mLogger.info("Created ServerSocket!");
					}
				} 
				catch (IOException e) 
				{
					mLogger.warn("Could not attach to server socket on port: " + mPort);
					try
					{
						mLogger.warn("Sleeping 5s before retry...");
						Thread.sleep(5000);
						mLogger.warn("Waking up...");
						continue;
					}
					catch(InterruptedException ie)
					{
						mLogger.warn("Could not sleep while waiting for a correct port");
						continue;
					}
				}   
					
				Socket socket = null;
				InputStreamReader reader = null;
				// Fresh for each connection, so text from one client never carries into the next.
				StringBuffer input = new StringBuffer();
				try
				{
					mLogger.info("Waiting for socket connection...");
					// Blocks until a client connects; connections are served one after another on
					// this thread.
					socket = mServerSocket.accept();
					mLogger.info("Accepted socket connection!");
					
					mLogger.info("Creating BufferedReader object from InputStream...");
					// Decodes bytes with the platform default charset.
					reader = new InputStreamReader(socket.getInputStream());
					mLogger.info("Created BufferedReader!");	
					
					mLogger.info("Reading input...");			
					int c=-1;
					// Reads to end of stream, so a client must close or shut down its output for
					// its message to be queued, and a client that keeps the stream open holds up
					// every later accept.
					while ((c = reader.read()) != -1) 
					{   
						input.append((char) c);
					}
					mLogger.info("Read from InputStream: " + input);    
					    	    
					if(input == null) 
					{
						mLogger.info("Read zero bytes from input stream, ignoring input");
						continue;
					}
					
					mLogger.info("Notifying event listeners of received input...");
					// Listeners see the raw text on this receiver thread, before it is parsed or
					// queued; an exception from one skips the remaining listeners and the
					// queueing, and is logged by the catch below.
					for(InboundMessageEventListener listener : mEventListeners)
					{
						listener.onReceivedMessage(input.toString());
					}
					mLogger.info("Notified listeners of received input...");
					
					mLogger.info("Creating InboundEnvelope object from input...");
					// The socket is not closed in this method; it is passed on together with the
					// text.
					InboundEnvelope envelope = new InboundEnvelope(input.toString(), socket);
					mLogger.info("Created InboundEnvelope!");
					
					mLogger.info("Adding InboundEnvelope to MessageQueue...");
					// Handing off here lets the next accept begin while the handler thread works
					// on this message.
					mMessageQueue.add(envelope);
					mLogger.info("Added InboundEnvelope to MessageQueue!");
				}
				catch(IOException ioe)
				{
					// A read failure drops this connection's text, and the loop goes back to
					// waiting for the next client.
					mLogger.warn("IOException reading from Socket!", ioe);
				}
				catch(Exception e)
				{
					mLogger.warn("Exception reading from Socket!", e);
				}
			}
		}
	}
	
	/**
	 *	Interior class to {@link InboundMessageManager InboundMessageManager}
	 *  that encompasses the thread for processing network communication.
	 * */
	protected abstract class InboundHandlerThread extends Thread
	{
		/**
		 * Private, unlike the receiver's flag, so outside this class only kill can set it.
		 */
		private boolean mKill = false;
		protected Logger mLogger = LoggerFactory.getLogger(InboundHandlerThread.class);
		
		/**
		 * 	Kills this thread.
		 * 
		 * @return The {@link Thread thread ID} of the killed thread.
		 */
		public long kill()
		{
			// Takes effect only after the current take returns; a thread waiting on an empty queue
			// stays blocked until an envelope arrives or it is interrupted.
			mKill = true;
			return this.getId();
		}
		
		public void run()
		{
			loop();
		}
		
		protected void loop()
		{
			// Handles one envelope per pass, in queue order, which is the order the receiver
			// finished reading connections.
			while(!mKill)
			{
				InboundEnvelope envelope = null;
				try 
				{
					envelope = mMessageQueue.take();
				} 
				catch(InterruptedException e1) 
				{
					mLogger.warn("Interrupted while waiting to take message from queue!  discarding and continuing...", e1);
				}
				
				// An interrupted take leaves envelope null and ends the pass, so calling kill and
				// then interrupting a waiting thread lets it see the flag and exit.
				if(envelope == null) continue;
				
				try
				{
					// getProcessor is read anew for each envelope; any exception escaping handle
					// is logged here so one bad message does not end the thread.
					handle(envelope, getProcessor());
				}
				catch(Exception e)
				{
					mLogger.warn("Unexpected error processing message!  discarding and continuing...", e);
				}
			}		
		}

		/**
		 * Parses the envelope, tells listeners it is starting, dispatches on TYPE and then
		 * MESSAGEID, and tells listeners it is done. Every path that returns normally sends the
		 * post event once; message stays null when nothing was built, as after a parse failure, a
		 * missing TYPE or an unknown MESSAGEID.
		 */
		protected void handle(InboundEnvelope envelope, InboundMessageProcessor processor)
		{
			// The JSONObject holding the message data.
			JSONObject jsonObject = null;
			// Declared before parsing so the failure path can hand listeners a null message.
			Message message = null;
			
			// Get the object from the envelope
			try
			{
				mLogger.info("Pulling JSONObject from InboundEnvelope...");
				// Any exception while reading JSON from the envelope ends handling in the catch
				// below.
				jsonObject = envelope.getJSONObject();
			}
			catch(Exception e)
			{
				// Listeners still get the pre and then the post event, with a null message, so
				// each dequeued envelope is reported to them even when it cannot be parsed.
				mLogger.warn("Caught exception in " + getClass().getSimpleName() + ", quitting processing...", e);
				
				mLogger.info("Notifying event listeners before processing envelope...");
				for(InboundMessageEventListener listener : mEventListeners)
				{
					listener.onPreProcessing(envelope);
				}
				mLogger.info("Notified listeners of preprocessing...");
				
				mLogger.info("Notifying event listeners after processing envelope...");
				for(InboundMessageEventListener listener : mEventListeners)
				{
					listener.onPostProcessing(envelope, message);
				}
				mLogger.info("Notified listeners of postprocessing...");
				return;
			}
			
			// Sent outside the try below, so an exception from a listener here escapes handle,
			// skips the post event and is logged by the loop's catch.
			mLogger.info("Notifying event listeners before processing envelope...");
			for(InboundMessageEventListener listener : mEventListeners)
			{
				listener.onPreProcessing(envelope);
			}
			mLogger.info("Notified listeners of preprocessing...");

			try
			{
				// A null object is only logged; handling falls through to the post event with a
				// null message.
				if(jsonObject == null)
				{
					// BLANK RESPONSE
					mLogger.warn("BLANK RESPONSE RECEIVED!");
				}
				else if(!jsonObject.has("TYPE"))
				{
					// RESPONSE DID NOT HAVE TYPE
					mLogger.warn("RESPONSE DID NOT HAVE MESSAGE TYPE!");
					
				}
				else if(jsonObject.getString("TYPE").equals("ISSUE"))
				{
					// Built before the context check, so listeners receive the issue even when it
					// is then dropped for lacking CONTEXT.
					message = new IssueMessage(jsonObject);
					
					// Try to match the issue message to a request message
					OutboundEnvelope outboundEnvelope = null;
					
					// Issues and responses need a CONTEXT value to find the outbound envelope they
					// answer.
					if(!jsonObject.has("CONTEXT"))
					{
						// RESPONSE DID NOT HAVE CONTEXT, DISCARD AND LOG
						mLogger.warn("RESPONSE WITHOUT CONTEXT RECEIVED!");
						
						mLogger.info("Notifying event listeners after processing envelope (context error)...");
						for(InboundMessageEventListener listener : mEventListeners)
						{
							listener.onPostProcessing(envelope, message);
						}
						mLogger.info("Notified listeners of postprocessing (context error)...");
						
						// Returns from inside the try, so the post event at the end is not sent a
						// second time.
						return;
					}
					else
					{
						mLogger.info("Found context in response, removing from message context manager...");
						// Removing the entry means a second reply with the same context finds
						// nothing; if remove yields null, the next line throws and the outer catch
						// logs it, skipping processIssue.
						outboundEnvelope = MessageContextManager.remove(jsonObject.getString("CONTEXT"));	
						
						mLogger.info("Removed message context  for [" + outboundEnvelope.getMessage().getMessageID() + "], interrupting timer...");
						// Stops the matched outbound envelope's timer now that a reply for it has
						// arrived.
						outboundEnvelope.interruptTimer();
						
						// Link the original message with the request
						mLogger.info("Adding original matching envelope to inbound envelope...");
						// Attaches the matched outbound envelope so post-event listeners receive
						// it along with this envelope.
						envelope.setAccompaniment(outboundEnvelope);
					}
					
					// A null processor or issue processor throws here; the catch below logs it and
					// the post event still fires with the issue.
					processor.getIssueProcessor().processIssue((IssueMessage)message);
					
				}
				else if(jsonObject.getString("TYPE").equals("REQUEST"))
				{
					// Requests are not paired with any context; MESSAGEID alone picks the
					// constructor and the processor method.
					if(jsonObject.has("MESSAGEID"))
					{
						String messageID = jsonObject.getString("MESSAGEID");
						mLogger.info("Interpreting MessageID [" + messageID + "] for processing...");

						// Each branch builds the message before calling the processor, so
						// listeners see it even if processing throws. IDs are compared exactly and
						// case-sensitively: "createkit" matches no branch and is only logged.
						if(messageID.equals("CREATEKIT"))
						{
							message = new CreateKitRequest(jsonObject);
							processor.getRequestProcessor().processCreateKitRequest((CreateKitRequest)message);
						}
						else if(messageID.equals("FLOORSCALETICKET"))
						{
							message = new FloorScaleRequest(jsonObject);
							processor.getRequestProcessor().processFloorScaleRequest((FloorScaleRequest)message);
						}
						else if(messageID.equals("GETACTIVATION"))
						{
							message = new GetActivationRequest(jsonObject);
							processor.getRequestProcessor().processGetActivationRequest((GetActivationRequest)message);
						}
						else if(messageID.equals("GETCUSTOMERS"))
						{
							message = new GetCustomersRequest(jsonObject);
							processor.getRequestProcessor().processGetCustomersRequest((GetCustomersRequest)message);
						}
						else if(messageID.equals("GETKITSHIPMENTS"))
						{
							message = new GetKitShipmentRequest(jsonObject);
							processor.getRequestProcessor().processGetKitShipmentRequest((GetKitShipmentRequest)message);
						}
						else if(messageID.equals("GETKITS"))
						{
							message = new GetKitsRequest(jsonObject);
							processor.getRequestProcessor().processGetKitsRequest((GetKitsRequest)message);
						}
						else if(messageID.equals("GETPRODUCTS"))
						{
							message = new GetProductsRequest(jsonObject);
							processor.getRequestProcessor().processGetProductsRequest((GetProductsRequest)message);
						}
						else if(messageID.equals("GETSCALES"))
						{
							message = new GetScalesRequest(jsonObject);
							processor.getRequestProcessor().processGetScalesRequest((GetScalesRequest)message);
						}
						else if(messageID.equals("GETUSERS"))
						{
							message = new GetUsersRequest(jsonObject);
							processor.getRequestProcessor().processGetUsersRequest((GetUsersRequest)message);
						}
						else if(messageID.equals("GETVINCOLORS"))
						{
							message = new GetVinColorsRequest(jsonObject);
							processor.getRequestProcessor().processGetVinColorsRequest((GetVinColorsRequest)message);
						}
						else if(messageID.equals("GETVINMAKEMODEL"))
						{
							message = new GetVinMakeModelRequest(jsonObject);
							processor.getRequestProcessor().processGetVinMakeModelRequest((GetVinMakeModelRequest)message);
						}
						else if(messageID.equals("GETVINSTATES"))
						{
							message = new GetVinStatesRequest(jsonObject);
							processor.getRequestProcessor().processGetVinStatesRequest((GetVinStatesRequest)message);
						}
						else if(messageID.equals("GETWEIGHT"))
						{
							message = new GetWeightRequest(jsonObject);
							processor.getRequestProcessor().processGetWeightRequest((GetWeightRequest)message);
						}
						else if(messageID.equals("KITRESERVE"))
						{
							message = new KitReserveRequest(jsonObject);
							processor.getRequestProcessor().processKitReserveRequest((KitReserveRequest)message);
						}
						else if(messageID.equals("KITSHIPMENTADD"))
						{
							message = new KitShipmentAddRequest(jsonObject);
							processor.getRequestProcessor().processKitShipmentAddRequest((KitShipmentAddRequest)message);
						}
						else if(messageID.equals("KITSHIPMENTDEL"))
						{
							message = new KitShipmentDeleteRequest(jsonObject);
							processor.getRequestProcessor().processKitShipmentDeleteRequest((KitShipmentDeleteRequest)message);
						}
						else if(messageID.equals("KITUNRESERVE"))
						{
							message = new KitUnreserveRequest(jsonObject);
							processor.getRequestProcessor().processKitUnreserveRequest((KitUnreserveRequest)message);
						}
						else if(messageID.equals("NEWTRUCKTICKET"))
						{
							message = new NewTruckRequest(jsonObject);
							processor.getRequestProcessor().processNewTruckRequest((NewTruckRequest)message);
						}
						else if(messageID.equals("REVIEWDELETE"))
						{
							message = new ReviewDeleteRequest(jsonObject);
							processor.getRequestProcessor().processReviewDeleteRequest((ReviewDeleteRequest)message);
						}
						else if(messageID.equals("REVIEWEDIT"))
						{
							message = new ReviewEditRequest(jsonObject);
							processor.getRequestProcessor().processReviewEditRequest((ReviewEditRequest)message);
						}
						else if(messageID.equals("REVIEWTICKET"))
						{
							message = new ReviewTicketRequest(jsonObject);
							processor.getRequestProcessor().processReviewTicketRequest((ReviewTicketRequest)message);
						}
						else if(messageID.equals("SAVEIMAGE"))
						{
							message = new SaveImageRequest(jsonObject);
							processor.getRequestProcessor().processSaveImageRequest((SaveImageRequest)message);
						}
						else if(messageID.equals("SHIPKITS"))
						{
							message = new ShipKitsRequest(jsonObject);
							processor.getRequestProcessor().processShipKitsRequest((ShipKitsRequest)message);
						}
						else if(messageID.equals("UPDATETRUCKTICKET"))
						{
							message = new UpdateTruckRequest(jsonObject);
							processor.getRequestProcessor().processUpdateTruckRequest((UpdateTruckRequest)message);
						}
						else
						{
							// RESPONSE HAD UNKNOWN MESSAGEID, DISCARD
							mLogger.warn("UNKNOWN RESPONSE RECEIVED!");
						}
					}
					else
					{
						// RESPONSE DID NOT HAVE MESSAGEID, DISCARD
						mLogger.warn("RESPONSE DID NOT HAVE MESSAGEID!");
						
					}
				}
				else if(jsonObject.getString("TYPE").equals("RESPONSE"))
				{
					// Try to match the response to a message request
					
					OutboundEnvelope outboundEnvelope = null;
					
					// Responses without CONTEXT are dropped before any message object is built, so
					// listeners get a null message here.
					if(!jsonObject.has("CONTEXT"))
					{
						// RESPONSE DID NOT HAVE CONTEXT, DISCARD AND LOG
						mLogger.warn("RESPONSE WITHOUT CONTEXT RECEIVED!");
						
						mLogger.info("Notifying event listeners after processing envelope (context error)...");
						for(InboundMessageEventListener listener : mEventListeners)
						{
							listener.onPostProcessing(envelope, message);
						}
						mLogger.info("Notified listeners of postprocessing (context error)...");
						
						return;
					}
					else
					{
						mLogger.info("Found context in response, removing from message context manager...");
						// Same pairing as for issues: the entry is removed, its timer stopped and
						// it is attached to this envelope; a null result throws at the next line
						// and the outer catch logs it.
						outboundEnvelope = MessageContextManager.remove(jsonObject.getString("CONTEXT"));	
						
						mLogger.info("Removed message context  for [" + outboundEnvelope.getMessage().getMessageID() + "], interrupting timer...");
						outboundEnvelope.interruptTimer();
						
						// Link the original message with the response
						mLogger.info("Adding original matching envelope to inbound envelope...");
						envelope.setAccompaniment(outboundEnvelope);
					}
					
					// The stored request goes to the processor with the response; each branch
					// casts it to the request class that matches MESSAGEID, so a context paired
					// with a different request type throws ClassCastException after the response
					// is built, and listeners still receive that response.
					Message requestMessage = outboundEnvelope.getMessage();
					
					// MESSAGEID is read from the reply, not from the stored request, so the reply
					// alone decides which branch runs.
					if(jsonObject.has("MESSAGEID"))
					{					
						String messageID = jsonObject.getString("MESSAGEID");
						mLogger.info("Interpreting MessageID [" + messageID + "] for processing...");

						if(messageID.equals("CREATEKIT"))
						{
							message = new CreateKitResponse(jsonObject);
							processor.getResponseProcessor().processCreateKitResponse((CreateKitResponse)message, (CreateKitRequest)requestMessage);
						}
						else if(messageID.equals("FLOORSCALETICKET"))
						{
							message = new FloorScaleResponse(jsonObject);
							processor.getResponseProcessor().processFloorScaleResponse((FloorScaleResponse)message, (FloorScaleRequest)requestMessage);
						}
						else if(messageID.equals("GETACTIVATION"))
						{
							message = new GetActivationResponse(jsonObject);
							processor.getResponseProcessor().processGetActivationResponse((GetActivationResponse)message, (GetActivationRequest)requestMessage);
						}
						else if(messageID.equals("GETCUSTOMERS"))
						{
							message = new GetCustomersResponse(jsonObject);
							processor.getResponseProcessor().processGetCustomersResponse((GetCustomersResponse)message, (GetCustomersRequest)requestMessage);
						}
						else if(messageID.equals("GETKITSHIPMENTS"))
						{
							message = new GetKitShipmentResponse(jsonObject);
							processor.getResponseProcessor().processGetKitShipmentResponse((GetKitShipmentResponse)message, (GetKitShipmentRequest)requestMessage);
						}
						else if(messageID.equals("GETKITS"))
						{
							message = new GetKitsResponse(jsonObject);
							processor.getResponseProcessor().processGetKitsResponse((GetKitsResponse)message, (GetKitsRequest)requestMessage);
						}
						else if(messageID.equals("GETPRODUCTS"))
						{
							message = new GetProductsResponse(jsonObject);
							processor.getResponseProcessor().processGetProductsResponse((GetProductsResponse)message, (GetProductsRequest)requestMessage);
						}
						else if(messageID.equals("GETSCALES"))
						{
							message = new GetScalesResponse(jsonObject);
							processor.getResponseProcessor().processGetScalesResponse((GetScalesResponse)message, (GetScalesRequest)requestMessage);
						}
						else if(messageID.equals("GETUSERS"))
						{
							message = new GetUsersResponse(jsonObject);
							processor.getResponseProcessor().processGetUsersResponse((GetUsersResponse)message, (GetUsersRequest)requestMessage);
						}
						else if(messageID.equals("GETVINCOLORS"))
						{
							message = new GetVinColorsResponse(jsonObject);
							processor.getResponseProcessor().processGetVinColorsResponse((GetVinColorsResponse)message, (GetVinColorsRequest)requestMessage);
						}
						else if(messageID.equals("GETVINMAKEMODEL"))
						{
							message = new GetVinMakeModelResponse(jsonObject);
							processor.getResponseProcessor().processGetVinMakeModelResponse((GetVinMakeModelResponse)message, (GetVinMakeModelRequest)requestMessage);
						}
						else if(messageID.equals("GETVINSTATES"))
						{
							message = new GetVinStatesResponse(jsonObject);
							processor.getResponseProcessor().processGetVinStatesResponse((GetVinStatesResponse)message, (GetVinStatesRequest)requestMessage);
						}
						else if(messageID.equals("GETWEIGHT"))
						{
							message = new GetWeightResponse(jsonObject);
							processor.getResponseProcessor().processGetWeightResponse((GetWeightResponse)message, (GetWeightRequest)requestMessage);
						}
						else if(messageID.equals("KITRESERVE"))
						{
							message = new KitReserveResponse(jsonObject);
							processor.getResponseProcessor().processKitReserveResponse((KitReserveResponse)message, (KitReserveRequest)requestMessage);
						}
						else if(messageID.equals("KITSHIPMENTADD"))
						{
							message = new KitShipmentAddResponse(jsonObject);
							processor.getResponseProcessor().processKitShipmentAddResponse((KitShipmentAddResponse)message, (KitShipmentAddRequest)requestMessage);
						}
						else if(messageID.equals("KITSHIPMENTDEL"))
						{
							message = new KitShipmentDeleteResponse(jsonObject);
							processor.getResponseProcessor().processKitShipmentDeleteResponse((KitShipmentDeleteResponse)message, (KitShipmentDeleteRequest)requestMessage);
						}
						else if(messageID.equals("KITUNRESERVE"))
						{
							message = new KitUnreserveResponse(jsonObject);
							processor.getResponseProcessor().processKitUnreserveResponse((KitUnreserveResponse)message, (KitUnreserveRequest)requestMessage);
						}
						else if(messageID.equals("NEWTRUCKTICKET"))
						{
							message = new NewTruckResponse(jsonObject);
							processor.getResponseProcessor().processNewTruckResponse((NewTruckResponse)message, (NewTruckRequest)requestMessage);
						}
						else if(messageID.equals("REVIEWDELETE"))
						{
							message = new ReviewDeleteResponse(jsonObject);
							processor.getResponseProcessor().processReviewDeleteResponse((ReviewDeleteResponse)message, (ReviewDeleteRequest)requestMessage);
						}
						else if(messageID.equals("REVIEWEDIT"))
						{
							message = new ReviewEditResponse(jsonObject);
							processor.getResponseProcessor().processReviewEditResponse((ReviewEditResponse)message, (ReviewEditRequest)requestMessage);
						}
						else if(messageID.equals("REVIEWTICKET"))
						{
							message = new ReviewTicketResponse(jsonObject);
							processor.getResponseProcessor().processReviewTicketResponse((ReviewTicketResponse)message, (ReviewTicketRequest)requestMessage);
						}
						else if(messageID.equals("SAVEIMAGE"))
						{
							message = new SaveImageResponse(jsonObject);
							processor.getResponseProcessor().processSaveImageResponse((SaveImageResponse)message, (SaveImageRequest)requestMessage);
						}
						else if(messageID.equals("SHIPKITS"))
						{
							message = new ShipKitsResponse(jsonObject);
							processor.getResponseProcessor().processShipKitsResponse((ShipKitsResponse)message, (ShipKitsRequest)requestMessage);
						}
						else if(messageID.equals("UPDATETRUCKTICKET"))
						{
							message = new UpdateTruckResponse(jsonObject);
							processor.getResponseProcessor().processUpdateTruckResponse((UpdateTruckResponse)message, (UpdateTruckRequest)requestMessage);
						}
						else
						{
							// RESPONSE HAD UNKNOWN MESSAGEID, DISCARD
							mLogger.warn("UNKNOWN RESPONSE RECEIVED!");
						}
					}
					else
					{
						// RESPONSE DID NOT HAVE MESSAGEID, DISCARD
						mLogger.warn("RESPONSE DID NOT HAVE MESSAGEID!");
						
					}
				}
				else
				{
					// UNKNOWN MESSAGE TYPE
					mLogger.warn("RESPONSE HAD UNKNOWN MESSAGE TYPE!");
				}
			}
			catch(Exception e)
			{
				// Catches failures from every branch, including casts, missing contexts and
				// processor errors; handling then continues to the post event.
				mLogger.warn("Caught exception in " + getClass().getSimpleName() + ", aborting processor...", e);
			}
			
			// Reached by every path except the early returns and a throwing pre-event listener,
			// handing listeners the envelope and whatever message was built.
			mLogger.info("Notifying event listeners after processing envelope...");
			for(InboundMessageEventListener listener : mEventListeners)
			{
				listener.onPostProcessing(envelope, message);
			}
			mLogger.info("Notified listeners of postprocessing...");
		}
	}
}
