/*
 * Sends one recharge order and turns the reply into a coded result string. Each public sender
 * builds a Request XML with agent fields from WalletApi and caller fields run through xmlEscape.
 * It then wraps that XML with buildEnvelope, whose RequestData is the output of AesCipher's
 * encrypt, and posts it via HttpHelper.postForm. Reply tags are read with extractTag and also
 * stored in the static WalletApi.replyCode and WalletApi.responseMessage.
 */
package com.ralvario.mwallet.util;

import java.util.Hashtable;

public class RechargeRequest 
{
	
	 /**
	  * Only Method, SRC and RequestData receive values; the other envelope elements stay empty,
	  * and reqdata is trimmed before encryption.
	  */
	 private static String buildEnvelope(int additional, int scrubflag, int seckey, int method, String src, String reqdata) 
	 {
	        return "<MWallet><MWRequest><RequestID></RequestID><Requester></Requester><VirtualNo></VirtualNo>"
	                    + "<Method>" + method + "</Method><SRC>" + src + "</SRC><RequestData>"
	                    + AesCipher.getInstance().encrypt(reqdata.trim()) + "</RequestData>"
	                    + "<AdditionalData></AdditionalData></MWRequest></MWallet>";	      
	    }	 
	 	 
	 /**
	  * Escapes the five XML-reserved characters so a field value cannot open or close tags in the
	  * request. For example "A&B" becomes "A&amp;B". Null comes back as null.
	  */
	 private static String xmlEscape(String value)
	 {
		 if (value == null) {
			 return null;
		 }
		 StringBuilder sb = new StringBuilder(value.length());
		 for (int i = 0; i < value.length(); i++) {
			 char ch = value.charAt(i);
			 switch (ch) {
				 case '&': sb.append("&amp;"); break;
				 case '<': sb.append("&lt;"); break;
				 case '>': sb.append("&gt;"); break;
				 case '"': sb.append("&quot;"); break;
				 case '\'': sb.append("&apos;"); break;
				 default: sb.append(ch);
			 }
		 }
		 return sb.toString();
	 }
	 
	 /**
	  * Returns the text between the first opening and first closing tag, or one space if either is
	  * missing. For "<ReplyCode>0</ReplyCode>", the text starts at 0 + 9 + 2 = 11 and ends at 12,
	  * giving "0". If the closing tag comes first, substring throws.
	  */
	 public static String extractTag(String sresp, String tagname)
	 {
		 String rcode = " ";
		 int ibeg = sresp.indexOf("<" + tagname + ">");
         int iend = sresp.indexOf("</" + tagname + ">");
         if (ibeg >= 0 && iend >= 0) {
             rcode = sresp.substring((ibeg + tagname.length() + 2), iend);
         }
	     return rcode;	    	
	 }
	 
	 /**
	  * The result is "Succ" with message, transaction and request ids; "Fail" with message and
	  * request id; "sessiontimedout"; "Erro" with the raw reply; or "Exce" if parsing throws.
	  */
	 public static String recharge(String telcoID, String CircleID,String customerNumber, String operatorcode, String rechargeAmt, String operatorPIN) {
		 		 		 
         String responseMessage = "";
         String errorCode="Exce";

         String responseMessage_msg = "";
         String responseMessage_reqid = "";
         
         String srvrurl = Constants.userName+"ProcessRequest";
         
         Hashtable ht = new Hashtable();

         // A null caller argument comes back null from xmlEscape and is joined as the text "null";
         // ReqID joins the user id and the current timestamp with an underscore.
         String request = 
                 "<Request>" +
                 "<AgentUserID>" + WalletApi.userId + "</AgentUserID>" +
                 "<AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo>" +
                 "<MobileNo>" + xmlEscape(customerNumber) + "</MobileNo>" +
                 "<URN>" + xmlEscape(operatorcode) + "</URN>" +
                 "<ChannelCode>3</ChannelCode>" +
                 "<Amount>" + xmlEscape(rechargeAmt) + "</Amount>" +
                 "<TelcoID>" + xmlEscape(telcoID) + "</TelcoID>" +
                 "<CircleID>" + xmlEscape(CircleID) + "</CircleID>" +
                 "<PIN>" + xmlEscape(operatorPIN) + "</PIN>" +
                 "<DateTime></DateTime>" +
                 "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>" +
                 "</Request>";

         // The envelope is the only table entry, under the key XmlData.
         ht.put("XmlData", buildEnvelope(0, 0, 0, 27, "910000000000", request));

         responseMessage = HttpHelper.postForm(srvrurl, ht);
         
         
         try 
         {
            
            // A null response throws inside the try and yields "Exce"; an "Error: timeout" reply
            // yields "ErroError: timeout".
            if (responseMessage.startsWith("Error:")) {
            	errorCode="Erro"+ responseMessage;

            } else {

                // These statics are overwritten on every parsed reply, failures included.
                WalletApi.replyCode = extractTag(responseMessage, "ReplyCode");
                WalletApi.responseMessage = extractTag(responseMessage, "strResponse");
                // The success test does no trimming; a missing ReplyCode gives " ", which fails
                // both tests and ends in the Fail branch.
                if (WalletApi.replyCode.equals("0") && WalletApi.responseMessage.equals("Successful"))
                {
                	// If id extraction throws, the success string is still built with empty id
                	// lines.
                	try {
						responseMessage_msg = "Txn Id: " + extractTag(responseMessage, "TransID");
						responseMessage_reqid = "Req Id: " + extractTag(responseMessage, "RequestID");
					} catch (Exception e) {
						e.printStackTrace();
						
					}
                	errorCode = "Succ"+WalletApi.responseMessage +"\n"+responseMessage_msg+"\n"+responseMessage_reqid;
                } 
                else if(WalletApi.replyCode.trim().equals("-3"))
                {
                	// Only this test trims, so " -3 " also counts as a timed-out session.
                	errorCode = "sessiontimedout";
                
                }
                else 
                {
                	try {
						responseMessage_reqid = "Req Id: " + extractTag(responseMessage, "RequestID");
					} catch (Exception e) {
						e.printStackTrace();
					}
                	
                    
                	errorCode = "Fail"+WalletApi.responseMessage+"\n"+responseMessage_reqid;
                }
            }

        } catch (Exception e) {
        	// This returns whatever errorCode held when the exception was thrown, "Exce" unless a
        	// branch had set it already.
        	return errorCode;
        }

        return errorCode;
    }
	 
	 /**
	  * Follows recharge step for step, with the same request, endpoint, statics and result codes.
	  */
	 public static String processRecharge(String telcoID, String circleid, String customerNumber, String operatorcode, 
		        String rechargeAmt, String operatorPIN) {
		        String responseMessage = "";
		        String errorCode="Exce";

		        String responseMessage_msg = "";
		        String responseMessage_reqid = "";
		        
		        String srvrurl = Constants.userName+"ProcessRequest";
		        
		        Hashtable ht = new Hashtable();

		        String request = 
		                "<Request>" +
		                "<AgentUserID>" + WalletApi.userId + "</AgentUserID>" +
		                "<AgentMobileNo>" + WalletApi.mobileNo + "</AgentMobileNo>" +
		                "<MobileNo>" + xmlEscape(customerNumber) + "</MobileNo>" +
		                "<URN>" + xmlEscape(operatorcode) + "</URN>" +
		                "<ChannelCode>3</ChannelCode>" +
		                "<Amount>" + xmlEscape(rechargeAmt) + "</Amount>" +
		                "<TelcoID>" + xmlEscape(telcoID) + "</TelcoID>" +
		                "<CircleID>" + xmlEscape(circleid) + "</CircleID>" +
		                "<PIN>" + xmlEscape(operatorPIN) + "</PIN>" +
		                "<DateTime></DateTime>" +
		                "<ReqID>" + WalletApi.userId + "_" + AppUtils.getCurrentTimestamp() + "</ReqID>" +
		                "</Request>";

		        ht.put("XmlData", buildEnvelope(0, 0, 0, 27, "910000000000", request));

		        responseMessage = HttpHelper.postForm(srvrurl, ht);
		        
		        
		        try 
		        {
		           
		           if (responseMessage.startsWith("Error:")) {
		        	   errorCode="Erro"+ responseMessage;

		           } else {

		               WalletApi.replyCode = extractTag(responseMessage, "ReplyCode");
		               WalletApi.responseMessage = extractTag(responseMessage, "strResponse");
		               if (WalletApi.replyCode.equals("0") && WalletApi.responseMessage.equals("Successful"))
		               {
		            	   try {
		   						responseMessage_msg = "Txn Id: " + extractTag(responseMessage, "TransID");
		   						responseMessage_reqid = "Req Id: " + extractTag(responseMessage, "RequestID");
		   					} catch (Exception e) {
		   						e.printStackTrace();
		   						
		   					}
		            	   errorCode = "Succ"+WalletApi.responseMessage +"\n"+responseMessage_msg+"\n"+responseMessage_reqid;
		               } 
		               else if(WalletApi.replyCode.trim().equals("-3"))
		               {
		            	   errorCode = "sessiontimedout";
		               
		               }
		               else 
		               {
		            	   try {
		   						responseMessage_reqid = "Req Id: " + extractTag(responseMessage, "RequestID");
		   					} catch (Exception e) {
		   						e.printStackTrace();
		   					}
		            	   errorCode = "Fail"+WalletApi.responseMessage+"\n"+responseMessage_reqid;
		               }
		           }

		       } catch (Exception e) {
		    	   return errorCode;
		       }

		       return errorCode;
		   }
}
