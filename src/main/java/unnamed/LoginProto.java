/*
 * Defines the login wire messages in protocol buffer format: a login request, a login response
 * that carries a list of nested access points, and a heartbeat, plus two number-coded enums. Each
 * message class parses itself in a private constructor that reads tags until the input ends. That
 * constructor records which fields arrived in a bit mask and keeps unrecognized data as unknown
 * fields, so writeTo emits it again. Messages are immutable; changes go through a nested Builder
 * whose buildPartialImpl copies values and translates its own bit mask into the message's. The two
 * static blocks must run in order: the first builds the file descriptor, and the second looks up
 * each message descriptor by index and pairs it with a field accessor table.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoginProto {
	/**
	 * Assigned once, inside the assigner callback, while the first static block runs.
	 * getDescriptor and the second static block at the bottom of the class need it to be set by
	 * then, which Java's top-to-bottom static initialization guarantees.
	 */
	private static Descriptors.FileDescriptor descriptor;
	static {
		String[] descriptorData = {""};
		// The callback receives the finished root descriptor and stores it in the static field. It
		// returns null, so no extension registry is handed back to the descriptor builder.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
			new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		// Builds the file descriptor from descriptorData with an empty dependency array. This has
		// to finish before the later static block indexes into getDescriptor().getMessageTypes();
		// moving that block above this one would leave descriptor null at lookup time.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
			new Descriptors.FileDescriptor[0], assigner);
	}

	/**
	 * Returns the descriptor captured during static initialization. The per-message descriptors
	 * used by each class's getDescriptor are all taken from it.
	 */
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Immutable login request with thirteen fields, each with its own presence bit; isInitialized
	 * requires only uid. String fields are held as Object so each can be either the raw BytesValue
	 * read from the wire or a String. Enum fields are kept as their raw int number.
	 */
	public static final class LoginRequest extends
		MessageBase  implements
		LoginRequestOrBuilder {
		private static final long serialVersionUID = 0L;

		/**
		 * This override and the six after it route the differently named builder and
		 * default-instance hooks of the base interfaces to the typed toBuilder, newBuilderForType
		 * and getDefaultInstanceForType, so every path yields a LoginRequest.Builder or the shared
		 * default instance.
		 */
		@Override
		public Message.Builder toBuilderMessage() {
			return toBuilder();
		}

		@Override
		public Message.Builder newBuilderForTypeMessage() {
			return newBuilderForType();
		}

		@Override
		protected Message.Builder newBuilderForTypeWithParent(final MessageBase.BuilderParent parent) {
			return newBuilderForType(parent);
		}

		@Override
		public MessageLike.Builder toBuilderLike() {
			return toBuilder();
		}

		@Override
		public MessageLike.Builder newBuilderForTypeLike() {
			return newBuilderForType();
		}

		@Override
		public Message getDefaultInstanceForTypeMessage() {
			return getDefaultInstanceForType();
		}

		@Override
		public MessageLike getDefaultInstanceForTypeLike() {
			return getDefaultInstanceForType();
		}

		/**
		 * Presence mask: field n uses bit n-1, from 0x1 for uid up to 0x1000 for field 13. The has
		 * methods, writeTo, getSerializedSize, equals and hashCode all test this mask rather than
		 * comparing against defaults, so an explicitly sent zero or empty string still counts as
		 * present.
		 */
		private int bitField0_;

		// Use LoginRequest.newBuilder() to construct.
		private LoginRequest(final MessageBase.BuilderBase<?> builder) {
			// Reached only from Builder.buildPartialImpl, because the constructor is private and
			// no other caller in the class uses it. That method assigns every field and the mask
			// directly once this returns.
			super(builder);
		}
		/**
		 * Puts every field at its default. The shared defaultInstance uses this directly, and the
		 * parsing constructor calls it first, so any field missing from the input keeps these
		 * values with its presence bit clear.
		 */
		private LoginRequest() {
			uid_ = "";
			deviceType_ = 0;
			version_ = 0;
			deviceInfo_ = "";
			sessionId_ = "";
			clientFlag_ = "";
			authVersion_ = 0;
			luaVersion_ = 0;
			serverPkVersion_ = 0;
			publicKey_ = BytesValue.EMPTY;
			netType_ = 0;
			clientTime_ = 0L;
			stringField13_ = "";
		}
		@Override
		public final UnknownFields
		getUnknownFields() {
		  return unknownFields;
		}
		/**
		 * Reads tag after tag until readTag yields 0 or parseUnknownField returns false. Each case
		 * value is a protocol buffer tag: the field number shifted left three bits, plus the wire
		 * type. For example 10 is field 1 length-delimited (1<<3 | 2), 88 is field 11 varint
		 * (11<<3 | 0), and 106 is field 13 length-delimited (13<<3 | 2). The default arm is listed
		 * first, but Java matches cases by value, so its position has no effect.
		 */
		private LoginRequest(
				final CodedReader input,
				final ExtensionLookup extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			// A null registry is rejected before any input is read.
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			// Gathers every tag that matches no case, plus enum numbers the enums do not define,
			// so writeTo can write them back out unchanged.
			final UnknownFields.Builder unknownFields =
				UnknownFields.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input, unknownFields,
										extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 10: {
							// String fields keep the raw bytes at this point. Decoding to a String
							// waits until a getter asks for it, as in getUid.
							final BytesValue bs= input.readBytes();
							bitField0_ |= 0x00000001;
							uid_ = bs;
							break;
						}
						case 16: {
							// Numbers DeviceType does not define go to unknown fields under field
							// 2 and leave presence bit 0x2 clear. hasDeviceType then stays false,
							// but the value is still written on reserialization. For raw 7:
							// valueOf(7) returns null, so addVarint(2, 7) runs and deviceType_
							// stays 0.
							final int rawValue = input.readEnum();
							final DeviceType value = DeviceType.valueOf(rawValue);
							if (value == null) {
								unknownFields.addVarint(2, rawValue);
							} else {
								bitField0_ |= 0x00000002;
								deviceType_ = rawValue;
							}
							break;
						}
						case 24: {
							bitField0_ |= 0x00000004;
							version_ = input.readInt32();
							break;
						}
						case 34: {
							final BytesValue bs= input.readBytes();
							bitField0_ |= 0x00000008;
							deviceInfo_ = bs;
							break;
						}
						case 42: {
							final BytesValue bs= input.readBytes();
							bitField0_ |= 0x00000010;
							sessionId_ = bs;
							break;
						}
						case 50: {
							final BytesValue bs= input.readBytes();
							bitField0_ |= 0x00000020;
							clientFlag_ = bs;
							break;
						}
						case 56: {
							bitField0_ |= 0x00000040;
							authVersion_ = input.readInt32();
							break;
						}
						case 64: {
							bitField0_ |= 0x00000080;
							luaVersion_ = input.readInt32();
							break;
						}
						case 72: {
							bitField0_ |= 0x00000100;
							serverPkVersion_ = input.readInt32();
							break;
						}
						case 82: {
							bitField0_ |= 0x00000200;
							// publicKey is a bytes field, not a string, so the BytesValue is
							// stored as is and never decoded.
							publicKey_ = input.readBytes();
							break;
						}
						case 88: {
							// Same handling as deviceType, but NetType accepts 0 to 5 and diverted
							// numbers are recorded under field 11.
							final int rawValue = input.readEnum();
							final NetType value = NetType.valueOf(rawValue);
							if (value == null) {
								unknownFields.addVarint(11, rawValue);
							} else {
								bitField0_ |= 0x00000400;
								netType_ = rawValue;
							}
							break;
						}
						case 96: {
							bitField0_ |= 0x00000800;
							// Tag 96 is field 12 varint (12<<3 | 0), read as a signed 64-bit
							// value.
							clientTime_ = input.readInt64();
							break;
						}
						case 106: {
							final BytesValue bs= input.readBytes();
							bitField0_ |= 0x00001000;
							stringField13_ = bs;
							break;
						}
					}
				}
			} catch (final InvalidProtocolBufferException e) {
				// Attaches this partly filled message to the exception, so a caller such as
				// Builder.mergeFromTyped can keep the fields that were read before the error.
				throw e.setUnfinishedMessage(this);
			} catch (final IOException e) {
				// Any other I/O failure is wrapped into the protocol exception type and also
				// carries the partial message.
				throw new InvalidProtocolBufferException(e)
					.setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure alike, so even a partial message has its unknown
				// fields set and has been through makeImmutable before anyone sees it.
				this.unknownFields = unknownFields.build();
				makeImmutable();
			}
		}

		public static final Descriptors.Descriptor
		getDescriptor() {
			// Returns the descriptor resolved at index 0 of the file's message types in the outer
			// class's last static block.
			return LoginProto.loginRequestDescriptor;
		}
		@Override

		protected MessageBase.FieldAccessorTable
		internalGetFieldAccessorTable() {
			// Called on each access. ensureFieldAccessorsInitialized binds the field name table
			// from the outer static block to this class and its Builder.
			return LoginProto.loginRequestFieldAccessorTable
					.ensureFieldAccessorsInitialized(
							LoginRequest.class, Builder.class);
		}

		/**
		 * Holds either a BytesValue straight from parsing or a String set by a builder or cached
		 * by an earlier decode. It is volatile so a String cached by one thread's getUid is seen
		 * by others. Threads that race may both decode, which only repeats work.
		 */
		private volatile Object uid_;
		public boolean hasUid() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * Returns the String form, decoding the bytes with toStringUtf8 on first use. The decoded
		 * value replaces the bytes only when isValidUtf8 is true. Otherwise the bytes stay,
		 * writeTo still reproduces the original input, and every later call decodes again.
		 */
		public String getUid() {
			final Object ref = uid_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				BytesValue bs = 
						(BytesValue) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {  // Valid UTF-8, cache the result.
					uid_ = s;
				}
				return s;
			}
		}

		private int deviceType_;
		public boolean hasDeviceType() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * Maps the stored number back to a constant, falling back to DeviceType.Unknown instead of
		 * returning null. With no device type present, deviceType_ is 0, which also maps to
		 * Unknown, so call hasDeviceType to tell "absent" from "sent as Unknown".
		 */
		public DeviceType getDeviceType() {
			final DeviceType result = DeviceType.valueOf(deviceType_);
			return result == null ? DeviceType.Unknown : result;
		}

		private int version_;
		public boolean hasVersion() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		public int getVersion() {
			return version_;
		}

		private volatile Object deviceInfo_;
		public boolean hasDeviceInfo() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		/**
		 * Lazy decode with conditional caching, the same as getUid, for field 4.
		 */
		public String getDeviceInfo() {
			final Object ref = deviceInfo_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				BytesValue bs =
						(BytesValue) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {  // Valid UTF-8, cache the result.
					deviceInfo_ = s;
				}
				return s;
			}
		}

		private volatile Object sessionId_;
		public boolean hasSessionId() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		/**
		 * Lazy decode with conditional caching, the same as getUid, for field 5.
		 */
		public String getSessionId() {
			final Object ref = sessionId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				BytesValue bs = 
						(BytesValue) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {  // Valid UTF-8, cache the result.
					sessionId_ = s;
				}
				return s;
			}
		}

		private volatile Object clientFlag_;
		public boolean hasClientFlag() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}
		/**
		 * Lazy decode with conditional caching, the same as getUid, for field 6. It is read
		 * through this getter, written by writeTo, and copied as a raw Object by
		 * Builder.mergeFrom.
		 */
		public String getClientFlag() {
			final Object ref = clientFlag_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				BytesValue bs =
						(BytesValue) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {  // Valid UTF-8, cache the result.
					clientFlag_ = s;
				}
				return s;
			}
		}

		private int authVersion_;
		public boolean hasAuthVersion() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}
		public int getAuthVersion() {
			return authVersion_;
		}

		private int luaVersion_;
		public boolean hasLuaVersion() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}
		public int getLuaVersion() {
			return luaVersion_;
		}

		private int serverPkVersion_;
		public boolean hasServerPkVersion() {
			return ((bitField0_ & 0x00000100) == 0x00000100);
		}
		public int getServerPkVersion() {
			return serverPkVersion_;
		}

		private BytesValue publicKey_;
		public boolean hasPublicKey() {
			return ((bitField0_ & 0x00000200) == 0x00000200);
		}
		/**
		 * Returns the stored bytes, which are BytesValue.EMPTY when the field was never set.
		 */
		public BytesValue getPublicKey() {
			return publicKey_;
		}

		private int netType_;
		public boolean hasNetType() {
			return ((bitField0_ & 0x00000400) == 0x00000400);
		}
		/**
		 * Same mapping as getDeviceType: numbers without a constant, and the default 0, both come
		 * back as NetType.Unknown.
		 */
		public NetType getNetType() {
			final NetType result = NetType.valueOf(netType_);
			return result == null ? NetType.Unknown : result;
		}

		private long clientTime_;
		public boolean hasClientTime() {
			return ((bitField0_ & 0x00000800) == 0x00000800);
		}
		public long getClientTime() {
			return clientTime_;
		}

		private volatile Object stringField13_;
		public boolean hasStringField13() {
			return ((bitField0_ & 0x00001000) == 0x00001000);
		}
		/**
		 * Lazy decode with conditional caching, the same as getUid, for field 13.
		 */
		public String getStringField13() {
			final Object ref = stringField13_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				BytesValue bs =
						(BytesValue) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {  // Valid UTF-8, cache the result.
					stringField13_ = s;
				}
				return s;
			}
		}

		/**
		 * Cache for isInitialized: -1 means not yet checked, 0 means false, 1 means true. Caching
		 * is sound because the message cannot change after construction.
		 */
		private byte memoizedIsInitialized = -1;
		/**
		 * Only uid is required. A request without it fails this check, and Builder.buildImpl
		 * throws rather than returning such a message.
		 */
		@Override
		public final boolean isInitialized() {
			final byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			if (!hasUid()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes present fields in ascending field-number order, each only if its presence bit is
		 * set, and then appends the unknown fields. String fields are passed as the raw Object to
		 * writeStringField, so a field still in byte form is written without being decoded.
		 */
		@Override
		public void writeTo(final CodedOutputStream output)
				throws IOException {
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				writeStringField(output, 1, uid_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeEnum(2, deviceType_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeInt32(3, version_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				writeStringField(output, 4, deviceInfo_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				writeStringField(output, 5, sessionId_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				writeStringField(output, 6, clientFlag_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeInt32(7, authVersion_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeInt32(8, luaVersion_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				output.writeInt32(9, serverPkVersion_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				output.writeBytes(10, publicKey_);
			}
			if (((bitField0_ & 0x00000400) == 0x00000400)) {
				output.writeEnum(11, netType_);
			}
			if (((bitField0_ & 0x00000800) == 0x00000800)) {
				output.writeInt64(12, clientTime_);
			}
			if (((bitField0_ & 0x00001000) == 0x00001000)) {
				writeStringField(output, 13, stringField13_);
			}
			unknownFields.writeTo(output);
		}

		/**
		 * Mirrors writeTo field by field, so a change to one needs the same change in the other.
		 * The total is cached in memoizedSize, where -1 means not yet computed. For example,
		 * version 150 adds computeInt32Size(3, 150) = 3 bytes: one for tag 24 and two for the
		 * varint 150.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += computeStringFieldSize(1, uid_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
					.computeEnumSize(2, deviceType_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
					.computeInt32Size(3, version_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += computeStringFieldSize(4, deviceInfo_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += computeStringFieldSize(5, sessionId_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += computeStringFieldSize(6, clientFlag_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream
					.computeInt32Size(7, authVersion_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				size += CodedOutputStream
					.computeInt32Size(8, luaVersion_);
			}
			if (((bitField0_ & 0x00000100) == 0x00000100)) {
				size += CodedOutputStream
					.computeInt32Size(9, serverPkVersion_);
			}
			if (((bitField0_ & 0x00000200) == 0x00000200)) {
				size += CodedOutputStream
					.computeBytesSize(10, publicKey_);
			}
			if (((bitField0_ & 0x00000400) == 0x00000400)) {
				size += CodedOutputStream
					.computeEnumSize(11, netType_);
			}
			if (((bitField0_ & 0x00000800) == 0x00000800)) {
				size += CodedOutputStream
					.computeInt64Size(12, clientTime_);
			}
			if (((bitField0_ & 0x00001000) == 0x00001000)) {
				size += computeStringFieldSize(13, stringField13_);
			}
			size += unknownFields.getSerializedSize();
			memoizedSize = size;
			return size;
		}

		/**
		 * Two requests are equal when every field has the same presence and, where present, the
		 * same value, and their unknown fields match. Strings are compared after decoding, so a
		 * byte-form and a String-form value with the same text are equal. Enums are compared by
		 * raw number. An argument that is not a LoginRequest goes to super.equals.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
			 return true;
			}
			if (!(obj instanceof LoginRequest)) {
				return super.equals(obj);
			}
			final LoginRequest other = (LoginRequest) obj;

			boolean result = true;
			result = result && (hasUid() == other.hasUid());
			if (hasUid()) {
				result = result && getUid()
					.equals(other.getUid());
			}
			result = result && (hasDeviceType() == other.hasDeviceType());
			if (hasDeviceType()) {
				result = result && deviceType_ == other.deviceType_;
			}
			result = result && (hasVersion() == other.hasVersion());
			if (hasVersion()) {
				result = result && (getVersion()
					== other.getVersion());
			}
			result = result && (hasDeviceInfo() == other.hasDeviceInfo());
			if (hasDeviceInfo()) {
				result = result && getDeviceInfo()
					.equals(other.getDeviceInfo());
			}
			result = result && (hasSessionId() == other.hasSessionId());
			if (hasSessionId()) {
				result = result && getSessionId()
					.equals(other.getSessionId());
			}
			result = result && (hasClientFlag() == other.hasClientFlag());
			if (hasClientFlag()) {
				result = result && getClientFlag()
					.equals(other.getClientFlag());
			}
			result = result && (hasAuthVersion() == other.hasAuthVersion());
			if (hasAuthVersion()) {
				result = result && (getAuthVersion()
					== other.getAuthVersion());
			}
			result = result && (hasLuaVersion() == other.hasLuaVersion());
			if (hasLuaVersion()) {
				result = result && (getLuaVersion()
					== other.getLuaVersion());
			}
			result = result && (hasServerPkVersion() == other.hasServerPkVersion());
			if (hasServerPkVersion()) {
				result = result && (getServerPkVersion()
					== other.getServerPkVersion());
			}
			result = result && (hasPublicKey() == other.hasPublicKey());
			if (hasPublicKey()) {
				result = result && getPublicKey()
					.equals(other.getPublicKey());
			}
			result = result && (hasNetType() == other.hasNetType());
			if (hasNetType()) {
				result = result && netType_ == other.netType_;
			}
			result = result && (hasClientTime() == other.hasClientTime());
			if (hasClientTime()) {
				result = result && (getClientTime()
					== other.getClientTime());
			}
			result = result && (hasStringField13() == other.hasStringField13());
			if (hasStringField13()) {
				result = result && getStringField13()
					.equals(other.getStringField13());
			}
			result = result && unknownFields.equals(other.unknownFields);
			return result;
		}

		/**
		 * Starts from 41 and the descriptor hash. For each present field it then applies 37*hash
		 * plus the field number and 53*hash plus the value's hash, and it mixes in the unknown
		 * fields last. For field 3 with value 5 the steps are hash = 37*hash + 3, then hash =
		 * 53*hash + 5. Absent fields add nothing, which matches equals. The result is cached in
		 * memoizedHashCode, where 0 means not yet computed.
		 */
		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + getDescriptor().hashCode();
			if (hasUid()) {
				hash = (37 * hash) + 1;
				hash = (53 * hash) + getUid().hashCode();
			}
			if (hasDeviceType()) {
				hash = (37 * hash) + 2;
				hash = (53 * hash) + deviceType_;
			}
			if (hasVersion()) {
				hash = (37 * hash) + 3;
				hash = (53 * hash) + getVersion();
			}
			if (hasDeviceInfo()) {
				hash = (37 * hash) + 4;
				hash = (53 * hash) + getDeviceInfo().hashCode();
			}
			if (hasSessionId()) {
				hash = (37 * hash) + 5;
				hash = (53 * hash) + getSessionId().hashCode();
			}
			if (hasClientFlag()) {
				hash = (37 * hash) + 6;
				hash = (53 * hash) + getClientFlag().hashCode();
			}
			if (hasAuthVersion()) {
				hash = (37 * hash) + 7;
				hash = (53 * hash) + getAuthVersion();
			}
			if (hasLuaVersion()) {
				hash = (37 * hash) + 8;
				hash = (53 * hash) + getLuaVersion();
			}
			if (hasServerPkVersion()) {
				hash = (37 * hash) + 9;
				hash = (53 * hash) + getServerPkVersion();
			}
			if (hasPublicKey()) {
				hash = (37 * hash) + 10;
				hash = (53 * hash) + getPublicKey().hashCode();
			}
			if (hasNetType()) {
				hash = (37 * hash) + 11;
				hash = (53 * hash) + netType_;
			}
			if (hasClientTime()) {
				hash = (37 * hash) + 12;
				hash = (53 * hash) + Internal.hashLong(
						getClientTime());
			}
			if (hasStringField13()) {
				hash = (37 * hash) + 13;
				hash = (53 * hash) + getStringField13().hashCode();
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Both newBuilderForType and newBuilder start from defaultInstance.toBuilder(), which
		 * takes the fast path of an empty Builder.
		 */
		public LoginRequest.Builder newBuilderForType() { return newBuilder(); }
		public static LoginRequest.Builder newBuilder() {
			return defaultInstance.toBuilder();
		}
		/**
		 * The default instance has nothing to copy, so it gets an empty Builder. Any other message
		 * is merged into a new Builder, which shares its string Objects rather than decoding them.
		 */
		public Builder toBuilder() {
			return this == getDefaultInstance()
					? new Builder()
					: new Builder().mergeFrom(this);
		}

		/**
		 * Creates a Builder that passes the given parent to the BuilderBase constructor.
		 * newBuilderForTypeWithParent reaches it.
		 */
		protected Builder newBuilderForType(
				final MessageBase.BuilderParent parent) {
			final Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart of LoginRequest. Its own bitField0_ uses the same bit for each field
		 * as the message. Each setter sets the bit, stores the value, calls onChanged and returns
		 * this, and build copies everything into a new immutable message.
		 */
		public static final class Builder extends
		MessageBase.BuilderBase implements
			LoginRequestOrBuilder {
			/**
			 * This override and the ones down to getDefaultInstanceForTypeMessage route each base
			 * interface's method name to one typed implementation: stream merges go to
			 * mergeFromTyped, message merges to mergeFrom, clones to cloneTyped, and builds to
			 * buildImpl or buildPartialImpl.
			 */
			@Override
			public LiteMessage.Builder mergeFromLite(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public LiteMessage.Builder mergeFromLite(final Message other) {
				return mergeFrom(other);
			}
			@Override
			public LiteMessage.Builder mergeUnknownFieldsLite(final UnknownFields unknownFields) {
				return mergeUnknownFieldsTyped(unknownFields);
			}
			@Override
			public LiteBuilder.Builder mergeFromLiteBuilder(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public MessageBase.BuilderBase setField(Descriptors.FieldDescriptor field, Object value) {
				return setFieldTyped(field, value);
			}
			@Override
			public Message.Builder mergeFromMessage(final Message other) {
				return mergeFrom(other);
			}
			@Override
			public MessageLike.Builder mergeFromLike(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public Object clone() throws CloneNotSupportedException {
				return cloneTyped();
			}
			@Override
			public MessageBase.BuilderBase setRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return setRepeatedFieldTyped(field, value);
			}
			@Override
			public MessageBase.BuilderBase mergeUnknownFields(final UnknownFields unknownFields) {
				return mergeUnknownFieldsTyped(unknownFields);
			}
			@Override
			public MessageBase.BuilderBase setUnknownFields(final UnknownFields unknownFields) {
				return setUnknownFieldsTyped(unknownFields);
			}
			@Override
			public Message.Builder setFieldMessage(Descriptors.FieldDescriptor field, Object value) {
				return setFieldTyped(field, value);
			}
			@Override
			public Message.Builder setRepeatedFieldMessage(Descriptors.FieldDescriptor field, Object value) {
				return setRepeatedFieldTyped(field, value);
			}
			@Override
			public Message.Builder setUnknownFieldsMessage(final UnknownFields unknownFields) {
				return setUnknownFieldsTyped(unknownFields);
			}

			@Override
			public LiteMessage.Builder cloneLite() {
				return cloneTyped();
			}

			@Override
			public LiteBuilder.Builder cloneLiteBuilder() {
				return cloneTyped();
			}

			@Override
			public MessageBase.BuilderBase cloneBase() {
				return cloneTyped();
			}

			@Override
			public Message buildPartial() {
				return buildPartialImpl();
			}

			@Override
			public Message build() {
				return buildImpl();
			}

			@Override
			public MessageLike buildPartialLike() {
				return buildPartialImpl();
			}

			@Override
			public MessageLike buildLike() {
				return buildImpl();
			}

			@Override
			public MessageLike getDefaultInstanceForTypeLike() {
				return getDefaultInstanceForTypeImpl();
			}

			@Override
			public Message getDefaultInstanceForTypeMessage() {
				return getDefaultInstanceForTypeImpl();
			}

			@Override
			protected FieldAccessorTable
			internalGetFieldAccessorTable() {
				// Returns the same accessor table the message uses, bound to the same pair of
				// classes.
				return LoginProto.loginRequestFieldAccessorTable
						.ensureFieldAccessorsInitialized(
								LoginRequest.class, Builder.class);
			}

			// Construct using LoginProto.LoginRequest.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					final BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				if (LoginRequest.alwaysUseFieldBuilders) {
				}
			}

			@Override
			public Descriptors.Descriptor
			getDescriptorForType() {
				return LoginProto.loginRequestDescriptor;
			}

			public LoginRequest getDefaultInstanceForTypeImpl() {
				return LoginRequest.getDefaultInstance();
			}

			/**
			 * Builds first and checks afterwards. A request without uid makes
			 * newUninitializedMessageException raise an error around the built result, whereas
			 * buildPartialImpl returns it without any check.
			 */
			public LoginRequest buildImpl() {
				final LoginRequest result = buildPartialImpl();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies every field value whether or not its bit is set, then copies the bits one by
			 * one into to_bitField0_. Builder and message use the same bit positions here, so the
			 * result's mask equals the builder's. The builder remains usable afterwards, and
			 * onBuilt is called before the result is returned.
			 */
			public LoginRequest buildPartialImpl() {
				final LoginRequest result = new LoginRequest(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
				 to_bitField0_ |= 0x00000001;
				}
				result.uid_ = uid_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
				 to_bitField0_ |= 0x00000002;
				}
				result.deviceType_ = deviceType_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
				 to_bitField0_ |= 0x00000004;
				}
				result.version_ = version_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
				 to_bitField0_ |= 0x00000008;
				}
				result.deviceInfo_ = deviceInfo_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
				 to_bitField0_ |= 0x00000010;
				}
				result.sessionId_ = sessionId_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
				 to_bitField0_ |= 0x00000020;
				}
				result.clientFlag_ = clientFlag_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
				 to_bitField0_ |= 0x00000040;
				}
				result.authVersion_ = authVersion_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
				 to_bitField0_ |= 0x00000080;
				}
				result.luaVersion_ = luaVersion_;
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
				 to_bitField0_ |= 0x00000100;
				}
				result.serverPkVersion_ = serverPkVersion_;
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
				 to_bitField0_ |= 0x00000200;
				}
				result.publicKey_ = publicKey_;
				if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
				 to_bitField0_ |= 0x00000400;
				}
				result.netType_ = netType_;
				if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
				 to_bitField0_ |= 0x00000800;
				}
				result.clientTime_ = clientTime_;
				if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
				 to_bitField0_ |= 0x00001000;
				}
				result.stringField13_ = stringField13_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Casts the base class's clone back to this Builder type so clone chains stay typed.
			 */
			public Builder cloneTyped() {
				return (Builder) super.cloneBase();
			}
			public Builder setRepeatedFieldTyped(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return (Builder) super.setRepeatedField(field, value);
			}
			public Builder setFieldTyped(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return (Builder) super.setField(field, value);
			}
			/**
			 * Takes the typed field-by-field path when given another LoginRequest, and otherwise
			 * falls back to the base class's mergeFromLite.
			 */
			public Builder mergeFrom(final Message other) {
				if (other instanceof LoginRequest) {
					return mergeFrom((LoginRequest)other);
				} else {
					super.mergeFromLite(other);
					return this;
				}
			}

			/**
			 * Copies each field present in other, overwriting this builder's value, and leaves
			 * fields that other lacks untouched. String fields are copied as the raw Object, so no
			 * decoding happens; the other fields go through their setters. Unknown fields are
			 * merged, not replaced. The default instance is skipped at once because it has no
			 * present fields.
			 */
			public Builder mergeFrom(final LoginRequest other) {
				if (other == LoginRequest.getDefaultInstance()) return this;
				if (other.hasUid()) {
					bitField0_ |= 0x00000001;
					uid_ = other.uid_;
					onChanged();
				}
				if (other.hasDeviceType()) {
					setDeviceType(other.getDeviceType());
				}
				if (other.hasVersion()) {
					setVersion(other.getVersion());
				}
				if (other.hasDeviceInfo()) {
					bitField0_ |= 0x00000008;
					deviceInfo_ = other.deviceInfo_;
					onChanged();
				}
				if (other.hasSessionId()) {
					bitField0_ |= 0x00000010;
					sessionId_ = other.sessionId_;
					onChanged();
				}
				if (other.hasClientFlag()) {
					bitField0_ |= 0x00000020;
					clientFlag_ = other.clientFlag_;
					onChanged();
				}
				if (other.hasAuthVersion()) {
					setAuthVersion(other.getAuthVersion());
				}
				if (other.hasLuaVersion()) {
					setLuaVersion(other.getLuaVersion());
				}
				if (other.hasServerPkVersion()) {
					setServerPkVersion(other.getServerPkVersion());
				}
				if (other.hasPublicKey()) {
					setPublicKey(other.getPublicKey());
				}
				if (other.hasNetType()) {
					setNetType(other.getNetType());
				}
				if (other.hasClientTime()) {
					setClientTime(other.getClientTime());
				}
				if (other.hasStringField13()) {
					bitField0_ |= 0x00001000;
					stringField13_ = other.stringField13_;
					onChanged();
				}
				mergeUnknownFieldsTyped(other.unknownFields);
				onChanged();
				return this;
			}

			/**
			 * Same rule as the message's check, but not memoized, because the builder's state
			 * keeps changing.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUid()) {
					return false;
				}
				return true;
			}

			/**
			 * Parses a whole message from input and merges it into this builder. If parsing fails
			 * partway, the finally block merges the partial message attached to the exception
			 * before the error propagates, so fields read before the failure remain here.
			 * unwrapIOException rethrows an underlying IOException when there is one.
			 */
			public Builder mergeFromTyped(
					final CodedReader input,
					final ExtensionLookup extensionRegistry)
					throws IOException {
				LoginRequest parsedMessage = null;
				try {
					parsedMessage = LoginRequest.parser.parsePartialFrom(input, extensionRegistry);
				} catch (final InvalidProtocolBufferException e) {
					parsedMessage = (LoginRequest) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			/**
			 * Same bit for each field as the message's mask; buildPartialImpl copies it over
			 * unchanged.
			 */
			private int bitField0_;

			/**
			 * Starts as the empty String. It can later hold a BytesValue copied by mergeFrom from
			 * a parsed message.
			 */
			private Object uid_ = "";
			public boolean hasUid() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Rejects null with NullPointerException. Otherwise it marks uid present, stores the
			 * String and calls onChanged.
			 */
			public Builder setUid(
					final String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				uid_ = value;
				onChanged();
				return this;
			}

			private int deviceType_ = 0;

			/**
			 * Stores the constant's number, not the constant itself, to match the message's int
			 * field. null is rejected.
			 */
			public Builder setDeviceType(
					final DeviceType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				deviceType_ = value.getNumber();
				onChanged();
				return this;
			}

			private int version_ ;

			/**
			 * Accepts any int; zero still sets the presence bit, so it is written out.
			 */
			public Builder setVersion(final int value) {
				bitField0_ |= 0x00000004;
				version_ = value;
				onChanged();
				return this;
			}

			private Object deviceInfo_ = "";

			public Builder setDeviceInfo(
					final String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				deviceInfo_ = value;
				onChanged();
				return this;
			}

			private Object sessionId_ = "";

			public Builder setSessionId(
					final String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				sessionId_ = value;
				onChanged();
				return this;
			}

			private Object clientFlag_ = "";

			private int authVersion_ ;

			public Builder setAuthVersion(final int value) {
				bitField0_ |= 0x00000040;
				authVersion_ = value;
				onChanged();
				return this;
			}

			private int luaVersion_ ;

			public Builder setLuaVersion(final int value) {
				bitField0_ |= 0x00000080;
				luaVersion_ = value;
				onChanged();
				return this;
			}

			private int serverPkVersion_ ;

			public Builder setServerPkVersion(final int value) {
				bitField0_ |= 0x00000100;
				serverPkVersion_ = value;
				onChanged();
				return this;
			}

			private BytesValue publicKey_ = BytesValue.EMPTY;

			/**
			 * Rejects null. The default is BytesValue.EMPTY, so getPublicKey never returns null.
			 */
			public Builder setPublicKey(BytesValue value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000200;
				publicKey_ = value;
				onChanged();
				return this;
			}

			private int netType_ = 0;

			/**
			 * Stores the constant's number, like setDeviceType, and rejects null.
			 */
			public Builder setNetType(
					final NetType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000400;
				netType_ = value.getNumber();
				onChanged();
				return this;
			}

			private long clientTime_ ;

			/**
			 * Any long is accepted. The value goes out as field 12 varint through writeInt64.
			 */
			public Builder setClientTime(final long value) {
				bitField0_ |= 0x00000800;
				clientTime_ = value;
				onChanged();
				return this;
			}

			private Object stringField13_ = "";

			public final Builder setUnknownFieldsTyped(
					final UnknownFields unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			public final Builder mergeUnknownFieldsTyped(
					final UnknownFields unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

		}

		/**
		 * Shared empty request made by the no-argument constructor. toBuilder and mergeFrom
		 * compare against it by identity to skip work.
		 */
		private static final LoginRequest defaultInstance =
				new LoginRequest();
		public static LoginRequest getDefaultInstance() {
			return defaultInstance;
		}

		public LoginRequest getDefaultInstanceForType() {
			return defaultInstance;
		}
		/**
		 * Its parsePartialFrom runs the parsing constructor directly and performs no isInitialized
		 * check of its own, so a request without uid can come out of that path.
		 */
		@Deprecated
		public static final Parser<LoginRequest> parser =
				new AbstractParser<LoginRequest>() {
			@Override
			public LoginRequest parsePartialFrom(final CodedReader input, final ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException {
				return new LoginRequest(input, extensionRegistry);
			}
		};

		@Override
		public Parser<LoginRequest> getParserForType() {
			return parser;
		}

		/**
		 * Device kinds with wire numbers 0 to 2. Unknown is number 0, which is also the value an
		 * absent field reads as.
		 */
		public enum DeviceType implements
			ProtocolEnum {
			Unknown(0),
			IOS(1),
			Android(2);

			private final int value;
			@Override
			public final int getNumber() {
				return value;
			}
			/**
			 * Returns the same result as forNumber, including null for numbers outside 0 to 2.
			 */
			@Deprecated
			public static DeviceType valueOf(int value) {
				return forNumber(value);
			}

			/**
			 * Returns null, not Unknown, for numbers outside 0 to 2. The parsing constructor
			 * relies on that null to divert such numbers into unknown fields.
			 */
			public static DeviceType forNumber(int value) {
				switch (value) {
					case 0: return Unknown;
					case 1: return IOS;
					case 2: return Android;
					default: return null;
				}
			}

			private static final Internal.EnumValueMap<DeviceType> internalValueMap =
				new Internal.EnumValueMap<DeviceType>() {};

			private static final DeviceType[] valuesArray = values();

			private DeviceType(int value) {
				this.value = value;
			}
		}
	}

	/**
	 * Implemented by both LoginRequest and its Builder; it adds nothing beyond ProtoOrBuilder.
	 */
	public interface LoginRequestOrBuilder extends
			ProtoOrBuilder
		{
	}

	/**
	 * Immutable login response with a required int code, optional connToken and feedback strings,
	 * a repeated list of AccessPoint messages and an optional clientTime. The list field has no
	 * presence bit, so clientTime (field 5) takes mask bit 0x8.
	 */
	public static final class LoginResponse extends
		MessageBase  implements
		LoginResponseOrBuilder {
		private static final long serialVersionUID = 0L;

		@Override
		public Message.Builder toBuilderMessage() {
			return toBuilder();
		}

		@Override
		public Message.Builder newBuilderForTypeMessage() {
			return newBuilderForType();
		}

		@Override
		protected Message.Builder newBuilderForTypeWithParent(final MessageBase.BuilderParent parent) {
			return newBuilderForType(parent);
		}

		@Override
		public MessageLike.Builder toBuilderLike() {
			return toBuilder();
		}

		@Override
		public MessageLike.Builder newBuilderForTypeLike() {
			return newBuilderForType();
		}

		@Override
		public Message getDefaultInstanceForTypeMessage() {
			return getDefaultInstanceForType();
		}

		@Override
		public MessageLike getDefaultInstanceForTypeLike() {
			return getDefaultInstanceForType();
		}

		/**
		 * Bits are 0x1 for code, 0x2 for connToken, 0x4 for feedback and 0x8 for clientTime.
		 * accessPoints has no bit; an empty list means the field is absent.
		 */
		private int bitField0_;

		// Use LoginResponse.newBuilder() to construct.
		private LoginResponse(final MessageBase.BuilderBase<?> builder) {
			super(builder);
		}
		/**
		 * accessPoints_ starts as the shared immutable empty list, so a response without access
		 * points allocates no list.
		 */
		private LoginResponse() {
			code_ = 0;
			connToken_ = "";
			feedback_ = "";
			accessPoints_ = Collections.emptyList();
			clientTime_ = 0L;
		}
		@Override
		public final UnknownFields
		getUnknownFields() {
		  return unknownFields;
		}
		/**
		 * Uses the same tag loop as LoginRequest. Tag 8 is field 1 varint, 18 and 26 are fields 2
		 * and 3 length-delimited, 34 is field 4 length-delimited, and 40 is field 5 varint.
		 */
		private LoginResponse(
				final CodedReader input,
				final ExtensionLookup extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			// Local bookkeeping only. Its 0x8 bit records that accessPoints_ has been replaced by
			// a private ArrayList; it is unrelated to the 0x8 clientTime bit in bitField0_.
			int mutable_bitField0_ = 0;
			final UnknownFields.Builder unknownFields =
				UnknownFields.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input, unknownFields,
										extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							code_ = input.readInt32();
							break;
						}
						case 18: {
							final BytesValue bs= input.readBytes();
							bitField0_ |= 0x00000002;
							connToken_ = bs;
							break;
						}
						case 26: {
							final BytesValue bs= input.readBytes();
							bitField0_ |= 0x00000004;
							feedback_ = bs;
							break;
						}
						case 34: {
							// The first AccessPoint swaps the shared empty list for a new
							// ArrayList, and later ones append to it. Each element is parsed as a
							// nested message by AccessPoint.parser with the same registry, so a
							// failure inside an element ends the whole parse.
							if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
								accessPoints_ =
										new ArrayList<AccessPoint>();
							 mutable_bitField0_ |= 0x00000008;
							}
							accessPoints_.add(
									input.readMessage(AccessPoint.parser, extensionRegistry));
							break;
						}
						case 40: {
							// Field 5 takes presence bit 0x8 because the list field before it
							// takes no bit.
							bitField0_ |= 0x00000008;
							clientTime_ = input.readInt64();
							break;
						}
					}
				}
			} catch (final InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (final IOException e) {
				throw new InvalidProtocolBufferException(e)
					.setUnfinishedMessage(this);
			} finally {
				// Wraps the list as unmodifiable only if one was allocated, on both success and
				// failure, so a finished or partial message does not expose the mutable ArrayList.
				if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
					accessPoints_ = Collections.unmodifiableList(accessPoints_);
				}
				this.unknownFields = unknownFields.build();
				makeImmutable();
			}
		}

		public static final Descriptors.Descriptor
		getDescriptor() {
			return LoginProto.loginResponseDescriptor;
		}
		@Override

		protected MessageBase.FieldAccessorTable
		internalGetFieldAccessorTable() {
			return LoginProto.loginResponseFieldAccessorTable
					.ensureFieldAccessorsInitialized(
							LoginResponse.class, Builder.class);
		}

		private int code_;
		public boolean hasCode() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public int getCode() {
			return code_;
		}

		private volatile Object connToken_;
		public boolean hasConnToken() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * Lazy decode with conditional caching, the same as LoginRequest.getUid, for field 2.
		 */
		public String getConnToken() {
			final Object ref = connToken_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				BytesValue bs = 
						(BytesValue) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {  // Valid UTF-8, cache the result.
					connToken_ = s;
				}
				return s;
			}
		}

		private volatile Object feedback_;
		public boolean hasFeedback() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * Lazy decode with conditional caching for field 3. An invalid byte sequence stays in byte
		 * form, so it round-trips unchanged.
		 */
		public String getFeedback() {
			final Object ref = feedback_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				BytesValue bs =
						(BytesValue) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {  // Valid UTF-8, cache the result.
					feedback_ = s;
				}
				return s;
			}
		}

		private List<AccessPoint> accessPoints_;
		/**
		 * Returns the stored list itself, not a copy. The parsing constructor and
		 * Builder.buildPartialImpl wrap the lists they create as unmodifiable.
		 */
		public List<AccessPoint> getAccessPointsList() {
			return accessPoints_;
		}

		public int getAccessPointsCount() {
			return accessPoints_.size();
		}
		/**
		 * Delegates to List.get, so an index outside 0 to count-1 throws
		 * IndexOutOfBoundsException.
		 */
		public AccessPoint getAccessPoints(final int index) {
			return accessPoints_.get(index);
		}

		private long clientTime_;
		public boolean hasClientTime() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		public long getClientTime() {
			return clientTime_;
		}

		/**
		 * Cache for isInitialized, with -1 meaning not yet checked, as in LoginRequest.
		 */
		private byte memoizedIsInitialized = -1;
		/**
		 * Requires code and also checks every AccessPoint, each of which needs its hostport. A
		 * single bad element makes the whole response fail, and that outcome is cached as 0.
		 */
		@Override
		public final boolean isInitialized() {
			final byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			if (!hasCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			for (int i = 0; i < getAccessPointsCount(); i++) {
				if (!getAccessPoints(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Fields are written in field-number order. Each access point goes out as its own field-4
		 * entry in list order, so an empty list writes nothing.
		 */
		@Override
		public void writeTo(final CodedOutputStream output)
				throws IOException {
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(1, code_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				writeStringField(output, 2, connToken_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				writeStringField(output, 3, feedback_);
			}
			for (int i = 0; i < accessPoints_.size(); i++) {
				output.writeMessage(4, accessPoints_.get(i));
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeInt64(5, clientTime_);
			}
			unknownFields.writeTo(output);
		}

		/**
		 * Matches writeTo. Each element adds computeMessageSize(4, element): one byte of tag, a
		 * varint length and the element's own size. An element of 10 bytes adds 1 + 1 + 10 = 12.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
					.computeInt32Size(1, code_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += computeStringFieldSize(2, connToken_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += computeStringFieldSize(3, feedback_);
			}
			for (int i = 0; i < accessPoints_.size(); i++) {
				size += CodedOutputStream
					.computeMessageSize(4, accessPoints_.get(i));
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
					.computeInt64Size(5, clientTime_);
			}
			size += unknownFields.getSerializedSize();
			memoizedSize = size;
			return size;
		}

		/**
		 * Same presence-and-value rule as LoginRequest.equals for the scalar and string fields.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
			 return true;
			}
			if (!(obj instanceof LoginResponse)) {
				return super.equals(obj);
			}
			final LoginResponse other = (LoginResponse) obj;

			boolean result = true;
			result = result && (hasCode() == other.hasCode());
			if (hasCode()) {
				result = result && (getCode()
					== other.getCode());
			}
			result = result && (hasConnToken() == other.hasConnToken());
			if (hasConnToken()) {
				result = result && getConnToken()
					.equals(other.getConnToken());
			}
			result = result && (hasFeedback() == other.hasFeedback());
			if (hasFeedback()) {
				result = result && getFeedback()
					.equals(other.getFeedback());
			}
			// The list is compared with List.equals, element by element and in order, whatever the
			// presence bits say.
			result = result && getAccessPointsList()
				.equals(other.getAccessPointsList());
			result = result && (hasClientTime() == other.hasClientTime());
			if (hasClientTime()) {
				result = result && (getClientTime()
					== other.getClientTime());
			}
			result = result && unknownFields.equals(other.unknownFields);
			return result;
		}

		/**
		 * Same mixing scheme as LoginRequest.hashCode, using field numbers 1 to 5.
		 */
		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + getDescriptor().hashCode();
			if (hasCode()) {
				hash = (37 * hash) + 1;
				hash = (53 * hash) + getCode();
			}
			if (hasConnToken()) {
				hash = (37 * hash) + 2;
				hash = (53 * hash) + getConnToken().hashCode();
			}
			if (hasFeedback()) {
				hash = (37 * hash) + 3;
				hash = (53 * hash) + getFeedback().hashCode();
			}
			// The list is mixed in only when it is non-empty, which keeps two responses with empty
			// lists hashing the same, as equals requires.
			if (getAccessPointsCount() > 0) {
				hash = (37 * hash) + 4;
				hash = (53 * hash) + getAccessPointsList().hashCode();
			}
			if (hasClientTime()) {
				hash = (37 * hash) + 5;
				hash = (53 * hash) + Internal.hashLong(
						getClientTime());
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Parses a whole response from a byte array through parser.parseFrom.
		 */
		public static LoginResponse parseFrom(
				final byte[] data)
				throws InvalidProtocolBufferException {
			return parser.parseFrom(data);
		}

		public LoginResponse.Builder newBuilderForType() { return newBuilder(); }
		public static LoginResponse.Builder newBuilder() {
			return defaultInstance.toBuilder();
		}
		/**
		 * An empty Builder for the default instance, and a merged copy for any other response.
		 */
		public Builder toBuilder() {
			return this == getDefaultInstance()
					? new Builder()
					: new Builder().mergeFrom(this);
		}

		protected Builder newBuilderForType(
				final MessageBase.BuilderParent parent) {
			final Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Builder for LoginResponse. Its mask differs from the message's: 0x8 marks that
		 * accessPoints_ is a private mutable ArrayList, and clientTime uses 0x10. buildPartialImpl
		 * translates 0x10 back to the message's 0x8.
		 */
		public static final class Builder extends
		MessageBase.BuilderBase implements
			LoginResponseOrBuilder {
			/**
			 * The bridge overrides from here down route each interface method name to
			 * mergeFromTyped, mergeFrom, cloneTyped, buildImpl or buildPartialImpl, in the same
			 * way as in LoginRequest.Builder.
			 */
			@Override
			public LiteMessage.Builder mergeFromLite(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public LiteMessage.Builder mergeFromLite(final Message other) {
				return mergeFrom(other);
			}
			@Override
			public LiteMessage.Builder mergeUnknownFieldsLite(final UnknownFields unknownFields) {
				return mergeUnknownFieldsTyped(unknownFields);
			}
			@Override
			public LiteBuilder.Builder mergeFromLiteBuilder(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public MessageBase.BuilderBase setField(Descriptors.FieldDescriptor field, Object value) {
				return setFieldTyped(field, value);
			}
			@Override
			public Message.Builder mergeFromMessage(final Message other) {
				return mergeFrom(other);
			}
			@Override
			public MessageLike.Builder mergeFromLike(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public Object clone() throws CloneNotSupportedException {
				return cloneTyped();
			}
			@Override
			public MessageBase.BuilderBase setRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return setRepeatedFieldTyped(field, value);
			}
			@Override
			public MessageBase.BuilderBase mergeUnknownFields(final UnknownFields unknownFields) {
				return mergeUnknownFieldsTyped(unknownFields);
			}
			@Override
			public MessageBase.BuilderBase setUnknownFields(final UnknownFields unknownFields) {
				return setUnknownFieldsTyped(unknownFields);
			}
			@Override
			public Message.Builder setFieldMessage(Descriptors.FieldDescriptor field, Object value) {
				return setFieldTyped(field, value);
			}
			@Override
			public Message.Builder setRepeatedFieldMessage(Descriptors.FieldDescriptor field, Object value) {
				return setRepeatedFieldTyped(field, value);
			}
			@Override
			public Message.Builder setUnknownFieldsMessage(final UnknownFields unknownFields) {
				return setUnknownFieldsTyped(unknownFields);
			}

			@Override
			public LiteMessage.Builder cloneLite() {
				return cloneTyped();
			}

			@Override
			public LiteBuilder.Builder cloneLiteBuilder() {
				return cloneTyped();
			}

			@Override
			public MessageBase.BuilderBase cloneBase() {
				return cloneTyped();
			}

			@Override
			public Message buildPartial() {
				return buildPartialImpl();
			}

			@Override
			public Message build() {
				return buildImpl();
			}

			@Override
			public MessageLike buildPartialLike() {
				return buildPartialImpl();
			}

			@Override
			public MessageLike buildLike() {
				return buildImpl();
			}

			@Override
			public MessageLike getDefaultInstanceForTypeLike() {
				return getDefaultInstanceForTypeImpl();
			}

			@Override
			public Message getDefaultInstanceForTypeMessage() {
				return getDefaultInstanceForTypeImpl();
			}

			@Override
			protected FieldAccessorTable
			internalGetFieldAccessorTable() {
				return LoginProto.loginResponseFieldAccessorTable
						.ensureFieldAccessorsInitialized(
								LoginResponse.class, Builder.class);
			}

			// Construct using LoginProto.LoginResponse.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					final BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			/**
			 * When alwaysUseFieldBuilders is set, the list moves into a RepeatedFieldBuilder at
			 * once, and every later list access goes through accessPointsBuilder.
			 */
			private void maybeForceBuilderInitialization() {
				if (LoginResponse.alwaysUseFieldBuilders) {
					getAccessPointsFieldBuilder();
				}
			}

			@Override
			public Descriptors.Descriptor
			getDescriptorForType() {
				return LoginProto.loginResponseDescriptor;
			}

			public LoginResponse getDefaultInstanceForTypeImpl() {
				return LoginResponse.getDefaultInstance();
			}

			/**
			 * Throws through newUninitializedMessageException when code is missing or any access
			 * point lacks hostport.
			 */
			public LoginResponse buildImpl() {
				final LoginResponse result = buildPartialImpl();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies code, connToken and feedback with their bits, then hands over the list, then
			 * maps the clientTime bit.
			 */
			public LoginResponse buildPartialImpl() {
				final LoginResponse result = new LoginResponse(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
				 to_bitField0_ |= 0x00000001;
				}
				result.code_ = code_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
				 to_bitField0_ |= 0x00000002;
				}
				result.connToken_ = connToken_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
				 to_bitField0_ |= 0x00000004;
				}
				result.feedback_ = feedback_;
				// Without a field builder, an owned list is wrapped as unmodifiable and the 0x8
				// ownership bit is cleared before the list is handed over. The next change in this
				// builder then copies it first through ensureAccessPointsIsMutable, so the built
				// message never sees that change. With a field builder, the list comes from
				// accessPointsBuilder.build().
				if (accessPointsBuilder == null) {
					if (((bitField0_ & 0x00000008) == 0x00000008)) {
						accessPoints_ = Collections.unmodifiableList(accessPoints_);
						bitField0_ = (bitField0_ & ~0x00000008);
					}
					result.accessPoints_ = accessPoints_;
				} else {
					result.accessPoints_ = accessPointsBuilder.build();
				}
				// Builder bit 0x10 (clientTime) becomes message bit 0x8. For example, a builder
				// mask of 0x11 (code and clientTime) yields a message mask of 0x09.
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
				 to_bitField0_ |= 0x00000008;
				}
				result.clientTime_ = clientTime_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder cloneTyped() {
				return (Builder) super.cloneBase();
			}
			public Builder setRepeatedFieldTyped(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return (Builder) super.setRepeatedField(field, value);
			}
			public Builder setFieldTyped(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return (Builder) super.setField(field, value);
			}
			public Builder mergeFrom(final Message other) {
				if (other instanceof LoginResponse) {
					return mergeFrom((LoginResponse)other);
				} else {
					super.mergeFromLite(other);
					return this;
				}
			}

			/**
			 * Scalar and string fields overwrite this builder's values as in LoginRequest, but
			 * access points are appended to the existing ones rather than replacing them.
			 */
			public Builder mergeFrom(final LoginResponse other) {
				if (other == LoginResponse.getDefaultInstance()) return this;
				if (other.hasCode()) {
					setCode(other.getCode());
				}
				if (other.hasConnToken()) {
					bitField0_ |= 0x00000002;
					connToken_ = other.connToken_;
					onChanged();
				}
				if (other.hasFeedback()) {
					bitField0_ |= 0x00000004;
					feedback_ = other.feedback_;
					onChanged();
				}
				// If this builder's list is empty, it shares other's list and clears the ownership
				// bit, which avoids a copy until the next modification. Otherwise it makes its own
				// list mutable and appends other's elements.
				if (accessPointsBuilder == null) {
					if (!other.accessPoints_.isEmpty()) {
						if (accessPoints_.isEmpty()) {
							accessPoints_ = other.accessPoints_;
							bitField0_ = (bitField0_ & ~0x00000008);
						} else {
							ensureAccessPointsIsMutable();
							accessPoints_.addAll(other.accessPoints_);
						}
						onChanged();
					}
				} else {
					// A field builder holding no elements is disposed and other's list is shared
					// in the same way; a new field builder is made only if alwaysUseFieldBuilders
					// requires one. A field builder that already has elements receives other's
					// through addAllMessages.
					if (!other.accessPoints_.isEmpty()) {
						if (accessPointsBuilder.isEmpty()) {
							accessPointsBuilder.dispose();
							accessPointsBuilder = null;
							accessPoints_ = other.accessPoints_;
							bitField0_ = (bitField0_ & ~0x00000008);
							accessPointsBuilder =
								LoginResponse.alwaysUseFieldBuilders ?
								getAccessPointsFieldBuilder() : null;
						} else {
							accessPointsBuilder.addAllMessages(other.accessPoints_);
						}
					}
				}
				if (other.hasClientTime()) {
					setClientTime(other.getClientTime());
				}
				mergeUnknownFieldsTyped(other.unknownFields);
				onChanged();
				return this;
			}

			/**
			 * Same two rules as the message, re-evaluated on each call: code must be set and every
			 * access point must pass its own check.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasCode()) {
					return false;
				}
				for (int i = 0; i < getAccessPointsCount(); i++) {
					if (!getAccessPoints(i).isInitialized()) {
						return false;
					}
				}
				return true;
			}

			/**
			 * Same partial-merge-on-failure behavior as LoginRequest.Builder.mergeFromTyped.
			 */
			public Builder mergeFromTyped(
					final CodedReader input,
					final ExtensionLookup extensionRegistry)
					throws IOException {
				LoginResponse parsedMessage = null;
				try {
					parsedMessage = LoginResponse.parser.parsePartialFrom(input, extensionRegistry);
				} catch (final InvalidProtocolBufferException e) {
					parsedMessage = (LoginResponse) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			/**
			 * 0x1 code, 0x2 connToken, 0x4 feedback, 0x8 list ownership, 0x10 clientTime.
			 */
			private int bitField0_;

			private int code_ ;
			public boolean hasCode() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public Builder setCode(final int value) {
				bitField0_ |= 0x00000001;
				code_ = value;
				onChanged();
				return this;
			}

			private Object connToken_ = "";

			private Object feedback_ = "";

			/**
			 * The shared empty list until the first modification, or a list shared from another
			 * message after mergeFrom. It becomes null once getAccessPointsFieldBuilder hands it
			 * to a field builder.
			 */
			private List<AccessPoint> accessPoints_ = Collections.emptyList();
			/**
			 * Copies the current list into a new ArrayList the first time this builder is about to
			 * modify it, then sets 0x8 so later calls do nothing. Lists shared with built or
			 * merged messages are never changed in place because of this.
			 */
			private void ensureAccessPointsIsMutable() {
				if (!((bitField0_ & 0x00000008) == 0x00000008)) {
					accessPoints_ = new ArrayList<AccessPoint>(accessPoints_);
					bitField0_ |= 0x00000008;
				}
			}

			/**
			 * Null until getAccessPointsFieldBuilder runs. Once it is set, it owns the elements
			 * and accessPoints_ is no longer read.
			 */
			private RepeatedFieldBuilder<
					AccessPoint, AccessPoint.Builder, AccessPointOrBuilder> accessPointsBuilder;
			/**
			 * Reads from whichever holder currently owns the elements: the plain list or the field
			 * builder.
			 */
			public int getAccessPointsCount() {
				if (accessPointsBuilder == null) {
					return accessPoints_.size();
				} else {
					return accessPointsBuilder.getCount();
				}
			}
			/**
			 * Same dispatch as the count. In both cases an out-of-range index is left to the
			 * holder to reject.
			 */
			public AccessPoint getAccessPoints(final int index) {
				if (accessPointsBuilder == null) {
					return accessPoints_.get(index);
				} else {
					return accessPointsBuilder.getMessage(index);
				}
			}
			/**
			 * Creates the field builder once, passing the current list, whether this builder owns
			 * that list (bit 0x8), the parent for child notifications, and isClean().
			 */
			private RepeatedFieldBuilder<
						AccessPoint, AccessPoint.Builder, AccessPointOrBuilder>
					getAccessPointsFieldBuilder() {
				if (accessPointsBuilder == null) {
					accessPointsBuilder = new RepeatedFieldBuilder<
							AccessPoint, AccessPoint.Builder, AccessPointOrBuilder>(
									accessPoints_,
									((bitField0_ & 0x00000008) == 0x00000008),
									getParentForChildren(),
									isClean());
					// Drops the list reference so no code path reads elements that now belong to
					// the field builder.
					accessPoints_ = null;
				}
				return accessPointsBuilder;
			}

			private long clientTime_ ;

			/**
			 * Uses builder bit 0x10, not 0x8, because 0x8 is the list ownership flag in this
			 * builder.
			 */
			public Builder setClientTime(final long value) {
				bitField0_ |= 0x00000010;
				clientTime_ = value;
				onChanged();
				return this;
			}

			public final Builder setUnknownFieldsTyped(
					final UnknownFields unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			public final Builder mergeUnknownFieldsTyped(
					final UnknownFields unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

		}

		/**
		 * Immutable access point nested in LoginResponse, with a required hostport string (field
		 * 1) and an optional int weight (field 2). It follows the same parse, presence-mask and
		 * builder pattern as the outer messages.
		 */
		public static final class AccessPoint extends
		MessageBase  implements
		AccessPointOrBuilder {
			private static final long serialVersionUID = 0L;

			@Override
			public Message.Builder toBuilderMessage() {
				return toBuilder();
			}

			@Override
			public Message.Builder newBuilderForTypeMessage() {
				return newBuilderForType();
			}

			@Override
			protected Message.Builder newBuilderForTypeWithParent(final MessageBase.BuilderParent parent) {
				return newBuilderForType(parent);
			}

			@Override
			public MessageLike.Builder toBuilderLike() {
				return toBuilder();
			}

			@Override
			public MessageLike.Builder newBuilderForTypeLike() {
				return newBuilderForType();
			}

			@Override
			public Message getDefaultInstanceForTypeMessage() {
				return getDefaultInstanceForType();
			}

			@Override
			public MessageLike getDefaultInstanceForTypeLike() {
				return getDefaultInstanceForType();
			}

			/**
			 * 0x1 for hostport, 0x2 for weight.
			 */
			private int bitField0_;

			// Use AccessPoint.newBuilder() to construct.
			private AccessPoint(final MessageBase.BuilderBase<?> builder) {
				super(builder);
			}
			private AccessPoint() {
				hostport_ = "";
				weight_ = 0;
			}
			@Override
			public final UnknownFields
			getUnknownFields() {
			  return unknownFields;
			}
			/**
			 * Parses one access point. When the outer response reads it through readMessage, the
			 * input it sees is limited to that element's bytes.
			 */
			private AccessPoint(
					final CodedReader input,
					final ExtensionLookup extensionRegistry)
					throws InvalidProtocolBufferException {
				this();
				if (extensionRegistry == null) {
					throw new NullPointerException();
				}
				final UnknownFields.Builder unknownFields =
					UnknownFields.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						final int tag = input.readTag();
						switch (tag) {
							case 0:
								done = true;
								break;
							default: {
								if (!parseUnknownField(input, unknownFields,
											extensionRegistry, tag)) {
									done = true;
								}
								break;
							}
							// Tag 10 is field 1 length-delimited, and tag 16 below is field 2
							// varint.
							case 10: {
								final BytesValue bs= input.readBytes();
								bitField0_ |= 0x00000001;
								hostport_ = bs;
								break;
							}
							case 16: {
								bitField0_ |= 0x00000002;
								weight_ = input.readInt32();
								break;
							}
						}
					}
				} catch (final InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (final IOException e) {
					throw new InvalidProtocolBufferException(e)
						.setUnfinishedMessage(this);
				} finally {
					this.unknownFields = unknownFields.build();
					makeImmutable();
				}
			}

			public static final Descriptors.Descriptor
			getDescriptor() {
				return LoginProto.accessPointDescriptor;
			}
			@Override

			protected MessageBase.FieldAccessorTable
			internalGetFieldAccessorTable() {
				return LoginProto.accessPointFieldAccessorTable
						.ensureFieldAccessorsInitialized(
								AccessPoint.class, Builder.class);
			}

			private volatile Object hostport_;
			public boolean hasHostport() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			/**
			 * Lazy decode with conditional caching, the same as LoginRequest.getUid.
			 */
			public String getHostport() {
				final Object ref = hostport_;
				if (ref instanceof String) {
					return (String) ref;
				} else {
					BytesValue bs =
							(BytesValue) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {  // Valid UTF-8, cache the result.
						hostport_ = s;
					}
					return s;
				}
			}

			private int weight_;
			public boolean hasWeight() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			public int getWeight() {
				return weight_;
			}

			/**
			 * Cache for isInitialized: -1 means unchecked, 0 false, 1 true.
			 */
			private byte memoizedIsInitialized = -1;
			/**
			 * hostport is required. This result feeds LoginResponse.isInitialized for every
			 * element.
			 */
			@Override
			public final boolean isInitialized() {
				final byte isInitialized = memoizedIsInitialized;
				if (isInitialized == 1) return true;
				if (isInitialized == 0) return false;

				if (!hasHostport()) {
					memoizedIsInitialized = 0;
					return false;
				}
				memoizedIsInitialized = 1;
				return true;
			}

			/**
			 * Writes hostport and then weight, each only if present, followed by unknown fields.
			 */
			@Override
			public void writeTo(final CodedOutputStream output)
					throws IOException {
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					writeStringField(output, 1, hostport_);
				}
				if (((bitField0_ & 0x00000002) == 0x00000002)) {
					output.writeInt32(2, weight_);
				}
				unknownFields.writeTo(output);
			}

			/**
			 * Matches writeTo. For example, weight 1 adds computeInt32Size(2, 1) = 2 bytes: tag 16
			 * plus a one-byte varint.
			 */
			@Override
			public int getSerializedSize() {
				int size = memoizedSize;
				if (size != -1) return size;

				size = 0;
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					size += computeStringFieldSize(1, hostport_);
				}
				if (((bitField0_ & 0x00000002) == 0x00000002)) {
					size += CodedOutputStream
						.computeInt32Size(2, weight_);
				}
				size += unknownFields.getSerializedSize();
				memoizedSize = size;
				return size;
			}

			/**
			 * Same presence-and-value rule as the other messages, over both fields and the unknown
			 * fields.
			 */
			@Override
			public boolean equals(final Object obj) {
				if (obj == this) {
				 return true;
				}
				if (!(obj instanceof AccessPoint)) {
					return super.equals(obj);
				}
				final AccessPoint other = (AccessPoint) obj;

				boolean result = true;
				result = result && (hasHostport() == other.hasHostport());
				if (hasHostport()) {
					result = result && getHostport()
						.equals(other.getHostport());
				}
				result = result && (hasWeight() == other.hasWeight());
				if (hasWeight()) {
					result = result && (getWeight()
						== other.getWeight());
				}
				result = result && unknownFields.equals(other.unknownFields);
				return result;
			}

			/**
			 * Same mixing scheme as the other messages, using field numbers 1 and 2.
			 */
			@Override
			public int hashCode() {
				if (memoizedHashCode != 0) {
					return memoizedHashCode;
				}
				int hash = 41;
				hash = (19 * hash) + getDescriptor().hashCode();
				if (hasHostport()) {
					hash = (37 * hash) + 1;
					hash = (53 * hash) + getHostport().hashCode();
				}
				if (hasWeight()) {
					hash = (37 * hash) + 2;
					hash = (53 * hash) + getWeight();
				}
				hash = (29 * hash) + unknownFields.hashCode();
				memoizedHashCode = hash;
				return hash;
			}

			public AccessPoint.Builder newBuilderForType() { return newBuilder(); }
			public static AccessPoint.Builder newBuilder() {
				return defaultInstance.toBuilder();
			}
			/**
			 * An empty Builder for the default instance, and a merged copy for anything else.
			 */
			public Builder toBuilder() {
				return this == getDefaultInstance()
						? new Builder()
						: new Builder().mergeFrom(this);
			}

			protected Builder newBuilderForType(
					final MessageBase.BuilderParent parent) {
				final Builder builder = new Builder(parent);
				return builder;
			}

			/**
			 * Builder for AccessPoint. It uses the same bit layout as the message, so
			 * buildPartialImpl copies the bits straight across.
			 */
			public static final class Builder extends
			MessageBase.BuilderBase implements
				AccessPointOrBuilder {
				@Override
				public LiteMessage.Builder mergeFromLite(final CodedReader input, final ExtensionLookup extensionRegistry)
						throws IOException {
					return mergeFromTyped(input, extensionRegistry);
				}
				@Override
				public LiteMessage.Builder mergeFromLite(final Message other) {
					return mergeFrom(other);
				}
				@Override
				public LiteMessage.Builder mergeUnknownFieldsLite(final UnknownFields unknownFields) {
					return mergeUnknownFieldsTyped(unknownFields);
				}
				@Override
				public LiteBuilder.Builder mergeFromLiteBuilder(final CodedReader input, final ExtensionLookup extensionRegistry)
						throws IOException {
					return mergeFromTyped(input, extensionRegistry);
				}
				@Override
				public MessageBase.BuilderBase setField(Descriptors.FieldDescriptor field, Object value) {
					return setFieldTyped(field, value);
				}
				@Override
				public Message.Builder mergeFromMessage(final Message other) {
					return mergeFrom(other);
				}
				@Override
				public MessageLike.Builder mergeFromLike(final CodedReader input, final ExtensionLookup extensionRegistry)
						throws IOException {
					return mergeFromTyped(input, extensionRegistry);
				}
				@Override
				public Object clone() throws CloneNotSupportedException {
					return cloneTyped();
				}
				@Override
				public MessageBase.BuilderBase setRepeatedField(Descriptors.FieldDescriptor field, Object value) {
					return setRepeatedFieldTyped(field, value);
				}
				@Override
				public MessageBase.BuilderBase mergeUnknownFields(final UnknownFields unknownFields) {
					return mergeUnknownFieldsTyped(unknownFields);
				}
				@Override
				public MessageBase.BuilderBase setUnknownFields(final UnknownFields unknownFields) {
					return setUnknownFieldsTyped(unknownFields);
				}
				@Override
				public Message.Builder setFieldMessage(Descriptors.FieldDescriptor field, Object value) {
					return setFieldTyped(field, value);
				}
				@Override
				public Message.Builder setRepeatedFieldMessage(Descriptors.FieldDescriptor field, Object value) {
					return setRepeatedFieldTyped(field, value);
				}
				@Override
				public Message.Builder setUnknownFieldsMessage(final UnknownFields unknownFields) {
					return setUnknownFieldsTyped(unknownFields);
				}

				@Override
				public LiteMessage.Builder cloneLite() {
					return cloneTyped();
				}

				@Override
				public LiteBuilder.Builder cloneLiteBuilder() {
					return cloneTyped();
				}

				@Override
				public MessageBase.BuilderBase cloneBase() {
					return cloneTyped();
				}

				@Override
				public Message buildPartial() {
					return buildPartialImpl();
				}

				@Override
				public Message build() {
					return buildImpl();
				}

				@Override
				public MessageLike buildPartialLike() {
					return buildPartialImpl();
				}

				@Override
				public MessageLike buildLike() {
					return buildImpl();
				}

				@Override
				public MessageLike getDefaultInstanceForTypeLike() {
					return getDefaultInstanceForTypeImpl();
				}

				@Override
				public Message getDefaultInstanceForTypeMessage() {
					return getDefaultInstanceForTypeImpl();
				}

				@Override
				protected FieldAccessorTable
				internalGetFieldAccessorTable() {
					return LoginProto.accessPointFieldAccessorTable
							.ensureFieldAccessorsInitialized(
									AccessPoint.class, Builder.class);
				}

				// Construct using LoginProto.LoginResponse.AccessPoint.newBuilder()
				private Builder() {
					maybeForceBuilderInitialization();
				}

				private Builder(
						final BuilderParent parent) {
					super(parent);
					maybeForceBuilderInitialization();
				}
				private void maybeForceBuilderInitialization() {
					if (AccessPoint.alwaysUseFieldBuilders) {
					}
				}

				@Override
				public Descriptors.Descriptor
				getDescriptorForType() {
					return LoginProto.accessPointDescriptor;
				}

				public AccessPoint getDefaultInstanceForTypeImpl() {
					return AccessPoint.getDefaultInstance();
				}

				/**
				 * Throws when hostport is missing; buildPartialImpl alone does not check.
				 */
				public AccessPoint buildImpl() {
					final AccessPoint result = buildPartialImpl();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}

				/**
				 * Copies both values unconditionally and the two presence bits as they are.
				 */
				public AccessPoint buildPartialImpl() {
					final AccessPoint result = new AccessPoint(this);
					int from_bitField0_ = bitField0_;
					int to_bitField0_ = 0;
					if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					 to_bitField0_ |= 0x00000001;
					}
					result.hostport_ = hostport_;
					if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					 to_bitField0_ |= 0x00000002;
					}
					result.weight_ = weight_;
					result.bitField0_ = to_bitField0_;
					onBuilt();
					return result;
				}

				public Builder cloneTyped() {
					return (Builder) super.cloneBase();
				}
				public Builder setRepeatedFieldTyped(
						final Descriptors.FieldDescriptor field,
						final Object value) {
					return (Builder) super.setRepeatedField(field, value);
				}
				public Builder setFieldTyped(
						final Descriptors.FieldDescriptor field,
						final Object value) {
					return (Builder) super.setField(field, value);
				}
				public Builder mergeFrom(final Message other) {
					if (other instanceof AccessPoint) {
						return mergeFrom((AccessPoint)other);
					} else {
						super.mergeFromLite(other);
						return this;
					}
				}

				/**
				 * Copies hostport as the raw Object and weight through setWeight, each only when
				 * present in other, then merges unknown fields.
				 */
				public Builder mergeFrom(final AccessPoint other) {
					if (other == AccessPoint.getDefaultInstance()) return this;
					if (other.hasHostport()) {
						bitField0_ |= 0x00000001;
						hostport_ = other.hostport_;
						onChanged();
					}
					if (other.hasWeight()) {
						setWeight(other.getWeight());
					}
					mergeUnknownFieldsTyped(other.unknownFields);
					onChanged();
					return this;
				}

				@Override
				public final boolean isInitialized() {
					if (!hasHostport()) {
						return false;
					}
					return true;
				}

				/**
				 * Same partial-merge-on-failure behavior as the other builders' mergeFromTyped.
				 */
				public Builder mergeFromTyped(
						final CodedReader input,
						final ExtensionLookup extensionRegistry)
						throws IOException {
					AccessPoint parsedMessage = null;
					try {
						parsedMessage = AccessPoint.parser.parsePartialFrom(input, extensionRegistry);
					} catch (final InvalidProtocolBufferException e) {
						parsedMessage = (AccessPoint) e.getUnfinishedMessage();
						throw e.unwrapIOException();
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
					return this;
				}
				private int bitField0_;

				/**
				 * Starts as the empty String; mergeFrom may replace it with a BytesValue taken
				 * from a parsed message.
				 */
				private Object hostport_ = "";
				public boolean hasHostport() {
					return ((bitField0_ & 0x00000001) == 0x00000001);
				}

				private int weight_ ;

				/**
				 * Accepts any int, including zero, and marks weight present.
				 */
				public Builder setWeight(final int value) {
					bitField0_ |= 0x00000002;
					weight_ = value;
					onChanged();
					return this;
				}

				public final Builder setUnknownFieldsTyped(
						final UnknownFields unknownFields) {
					return (Builder) super.setUnknownFields(unknownFields);
				}

				public final Builder mergeUnknownFieldsTyped(
						final UnknownFields unknownFields) {
					return (Builder) super.mergeUnknownFields(unknownFields);
				}

			}

			/**
			 * Shared empty access point that toBuilder and mergeFrom compare against by identity.
			 */
			private static final AccessPoint defaultInstance =
					new AccessPoint();
			public static AccessPoint getDefaultInstance() {
				return defaultInstance;
			}

			public AccessPoint getDefaultInstanceForType() {
				return defaultInstance;
			}
			/**
			 * LoginResponse's parsing constructor passes this parser to readMessage for each
			 * element under tag 34.
			 */
			@Deprecated
			public static final Parser<AccessPoint> parser =
					new AbstractParser<AccessPoint>() {
				@Override
				public AccessPoint parsePartialFrom(final CodedReader input, final ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException {
					return new AccessPoint(input, extensionRegistry);
				}
			};

			@Override
			public Parser<AccessPoint> getParserForType() {
				return parser;
			}
		}

		public interface AccessPointOrBuilder extends
				ProtoOrBuilder
			{
		}

		private static final LoginResponse defaultInstance =
				new LoginResponse();
		public static LoginResponse getDefaultInstance() {
			return defaultInstance;
		}

		public LoginResponse getDefaultInstanceForType() {
			return defaultInstance;
		}
		@Deprecated
		public static final Parser<LoginResponse> parser =
				new AbstractParser<LoginResponse>() {
			@Override
			public LoginResponse parsePartialFrom(final CodedReader input, final ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException {
				return new LoginResponse(input, extensionRegistry);
			}
		};

		@Override
		public Parser<LoginResponse> getParserForType() {
			return parser;
		}
	}

	public interface LoginResponseOrBuilder extends
			ProtoOrBuilder
		{
	}

	/**
	 * Immutable heartbeat with a required int64 timestamp (field 1) and an optional int32 version
	 * (field 2).
	 */
	public static final class Heartbeat extends
		MessageBase  implements
		HeartbeatOrBuilder {
		private static final long serialVersionUID = 0L;

		@Override
		public Message.Builder toBuilderMessage() {
			return toBuilder();
		}

		@Override
		public Message.Builder newBuilderForTypeMessage() {
			return newBuilderForType();
		}

		@Override
		protected Message.Builder newBuilderForTypeWithParent(final MessageBase.BuilderParent parent) {
			return newBuilderForType(parent);
		}

		@Override
		public MessageLike.Builder toBuilderLike() {
			return toBuilder();
		}

		@Override
		public MessageLike.Builder newBuilderForTypeLike() {
			return newBuilderForType();
		}

		@Override
		public Message getDefaultInstanceForTypeMessage() {
			return getDefaultInstanceForType();
		}

		@Override
		public MessageLike getDefaultInstanceForTypeLike() {
			return getDefaultInstanceForType();
		}

		/**
		 * 0x1 for timestamp, 0x2 for version.
		 */
		private int bitField0_;

		// Use Heartbeat.newBuilder() to construct.
		private Heartbeat(final MessageBase.BuilderBase<?> builder) {
			super(builder);
		}
		/**
		 * Defaults are 0 for both fields with their bits clear, which is the state of the shared
		 * defaultInstance.
		 */
		private Heartbeat() {
			timestamp_ = 0L;
			version_ = 0;
		}
		@Override
		public final UnknownFields
		getUnknownFields() {
		  return unknownFields;
		}
		/**
		 * Tag 8 is field 1 varint, read as int64, and tag 16 is field 2 varint, read as int32. Any
		 * other tag goes to unknown fields.
		 */
		private Heartbeat(
				final CodedReader input,
				final ExtensionLookup extensionRegistry)
				throws InvalidProtocolBufferException {
			this();
			if (extensionRegistry == null) {
				throw new NullPointerException();
			}
			final UnknownFields.Builder unknownFields =
				UnknownFields.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input, unknownFields,
										extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							timestamp_ = input.readInt64();
							break;
						}
						case 16: {
							bitField0_ |= 0x00000002;
							version_ = input.readInt32();
							break;
						}
					}
				}
			} catch (final InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (final IOException e) {
				throw new InvalidProtocolBufferException(e)
					.setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeImmutable();
			}
		}

		public static final Descriptors.Descriptor
		getDescriptor() {
			return LoginProto.heartbeatDescriptor;
		}
		@Override

		protected MessageBase.FieldAccessorTable
		internalGetFieldAccessorTable() {
			return LoginProto.heartbeatFieldAccessorTable
					.ensureFieldAccessorsInitialized(
							Heartbeat.class, Builder.class);
		}

		private long timestamp_;
		public boolean hasTimestamp() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public long getTimestamp() {
			return timestamp_;
		}

		private int version_;
		public boolean hasVersion() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public int getVersion() {
			return version_;
		}

		private byte memoizedIsInitialized = -1;
		/**
		 * timestamp is required, so a heartbeat without it fails. The result is memoized in
		 * memoizedIsInitialized.
		 */
		@Override
		public final boolean isInitialized() {
			final byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1) return true;
			if (isInitialized == 0) return false;

			if (!hasTimestamp()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes timestamp and then version, each only when present, followed by unknown fields.
		 */
		@Override
		public void writeTo(final CodedOutputStream output)
				throws IOException {
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt64(1, timestamp_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeInt32(2, version_);
			}
			unknownFields.writeTo(output);
		}

		/**
		 * Matches writeTo. For example, timestamp 300 adds computeInt64Size(1, 300) = 3 bytes: tag
		 * 8 plus a two-byte varint.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
					.computeInt64Size(1, timestamp_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
					.computeInt32Size(2, version_);
			}
			size += unknownFields.getSerializedSize();
			memoizedSize = size;
			return size;
		}

		/**
		 * Equal when both fields have matching presence and values and the unknown fields match.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
			 return true;
			}
			if (!(obj instanceof Heartbeat)) {
				return super.equals(obj);
			}
			final Heartbeat other = (Heartbeat) obj;

			boolean result = true;
			result = result && (hasTimestamp() == other.hasTimestamp());
			if (hasTimestamp()) {
				result = result && (getTimestamp()
					== other.getTimestamp());
			}
			result = result && (hasVersion() == other.hasVersion());
			if (hasVersion()) {
				result = result && (getVersion()
					== other.getVersion());
			}
			result = result && unknownFields.equals(other.unknownFields);
			return result;
		}

		/**
		 * Same mixing scheme as the other messages, using field numbers 1 and 2.
		 */
		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + getDescriptor().hashCode();
			if (hasTimestamp()) {
				hash = (37 * hash) + 1;
				hash = (53 * hash) + Internal.hashLong(
						getTimestamp());
			}
			if (hasVersion()) {
				hash = (37 * hash) + 2;
				hash = (53 * hash) + getVersion();
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Parses a whole heartbeat from a byte array through parser.parseFrom.
		 */
		public static Heartbeat parseFrom(
				final byte[] data)
				throws InvalidProtocolBufferException {
			return parser.parseFrom(data);
		}

		public Heartbeat.Builder newBuilderForType() { return newBuilder(); }
		public static Heartbeat.Builder newBuilder() {
			return defaultInstance.toBuilder();
		}
		public Builder toBuilder() {
			return this == getDefaultInstance()
					? new Builder()
					: new Builder().mergeFrom(this);
		}

		protected Builder newBuilderForType(
				final MessageBase.BuilderParent parent) {
			final Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Builder for Heartbeat. It uses the same bit layout as the message, and each setter sets
		 * its bit and calls onChanged.
		 */
		public static final class Builder extends
		MessageBase.BuilderBase implements
			HeartbeatOrBuilder {

			@Override
			public LiteMessage.Builder mergeFromLite(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public LiteMessage.Builder mergeFromLite(final Message other) {
				return mergeFrom(other);
			}
			@Override
			public LiteMessage.Builder mergeUnknownFieldsLite(final UnknownFields unknownFields) {
				return mergeUnknownFieldsTyped(unknownFields);
			}
			@Override
			public LiteBuilder.Builder mergeFromLiteBuilder(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public MessageBase.BuilderBase setField(Descriptors.FieldDescriptor field, Object value) {
				return setFieldTyped(field, value);
			}
			@Override
			public Message.Builder mergeFromMessage(final Message other) {
				return mergeFrom(other);
			}
			@Override
			public MessageLike.Builder mergeFromLike(final CodedReader input, final ExtensionLookup extensionRegistry)
					throws IOException {
				return mergeFromTyped(input, extensionRegistry);
			}
			@Override
			public Object clone() throws CloneNotSupportedException {
				return cloneTyped();
			}
			@Override
			public MessageBase.BuilderBase setRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return setRepeatedFieldTyped(field, value);
			}
			@Override
			public MessageBase.BuilderBase mergeUnknownFields(final UnknownFields unknownFields) {
				return mergeUnknownFieldsTyped(unknownFields);
			}
			@Override
			public MessageBase.BuilderBase setUnknownFields(final UnknownFields unknownFields) {
				return setUnknownFieldsTyped(unknownFields);
			}
			@Override
			public Message.Builder setFieldMessage(Descriptors.FieldDescriptor field, Object value) {
				return setFieldTyped(field, value);
			}
			@Override
			public Message.Builder setRepeatedFieldMessage(Descriptors.FieldDescriptor field, Object value) {
				return setRepeatedFieldTyped(field, value);
			}
			@Override
			public Message.Builder setUnknownFieldsMessage(final UnknownFields unknownFields) {
				return setUnknownFieldsTyped(unknownFields);
			}

			@Override
			public LiteMessage.Builder cloneLite() {
				return cloneTyped();
			}

			@Override
			public LiteBuilder.Builder cloneLiteBuilder() {
				return cloneTyped();
			}

			@Override
			public MessageBase.BuilderBase cloneBase() {
				return cloneTyped();
			}

			@Override
			public Message buildPartial() {
				return buildPartialImpl();
			}

			@Override
			public Message build() {
				return buildImpl();
			}

			@Override
			public MessageLike buildPartialLike() {
				return buildPartialImpl();
			}

			@Override
			public MessageLike buildLike() {
				return buildImpl();
			}

			@Override
			public MessageLike getDefaultInstanceForTypeLike() {
				return getDefaultInstanceForTypeImpl();
			}

			@Override
			public Message getDefaultInstanceForTypeMessage() {
				return getDefaultInstanceForTypeImpl();
			}

			@Override
			protected FieldAccessorTable
			internalGetFieldAccessorTable() {
				return LoginProto.heartbeatFieldAccessorTable
						.ensureFieldAccessorsInitialized(
								Heartbeat.class, Builder.class);
			}

			// Construct using LoginProto.Heartbeat.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					final BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			private void maybeForceBuilderInitialization() {
				if (Heartbeat.alwaysUseFieldBuilders) {
				}
			}

			@Override
			public Descriptors.Descriptor
			getDescriptorForType() {
				return LoginProto.heartbeatDescriptor;
			}

			public Heartbeat getDefaultInstanceForTypeImpl() {
				return Heartbeat.getDefaultInstance();
			}

			public Heartbeat buildImpl() {
				final Heartbeat result = buildPartialImpl();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies both values unconditionally and the two presence bits as they are.
			 */
			public Heartbeat buildPartialImpl() {
				final Heartbeat result = new Heartbeat(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
				 to_bitField0_ |= 0x00000001;
				}
				result.timestamp_ = timestamp_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
				 to_bitField0_ |= 0x00000002;
				}
				result.version_ = version_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder cloneTyped() {
				return (Builder) super.cloneBase();
			}
			public Builder setRepeatedFieldTyped(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return (Builder) super.setRepeatedField(field, value);
			}
			public Builder setFieldTyped(
					final Descriptors.FieldDescriptor field,
					final Object value) {
				return (Builder) super.setField(field, value);
			}
			public Builder mergeFrom(final Message other) {
				if (other instanceof Heartbeat) {
					return mergeFrom((Heartbeat)other);
				} else {
					super.mergeFromLite(other);
					return this;
				}
			}

			/**
			 * Copies each field present in other through its setter, then merges unknown fields.
			 * The default instance is skipped by identity.
			 */
			public Builder mergeFrom(final Heartbeat other) {
				if (other == Heartbeat.getDefaultInstance()) return this;
				if (other.hasTimestamp()) {
					setTimestamp(other.getTimestamp());
				}
				if (other.hasVersion()) {
					setVersion(other.getVersion());
				}
				mergeUnknownFieldsTyped(other.unknownFields);
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				if (!hasTimestamp()) {
					return false;
				}
				return true;
			}

			/**
			 * Same partial-merge-on-failure behavior as the other builders' mergeFromTyped.
			 */
			public Builder mergeFromTyped(
					final CodedReader input,
					final ExtensionLookup extensionRegistry)
					throws IOException {
				Heartbeat parsedMessage = null;
				try {
					parsedMessage = Heartbeat.parser.parsePartialFrom(input, extensionRegistry);
				} catch (final InvalidProtocolBufferException e) {
					parsedMessage = (Heartbeat) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			private int bitField0_;

			private long timestamp_ ;
			public boolean hasTimestamp() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * Any long is accepted, and setting it satisfies the builder's isInitialized check.
			 */
			public Builder setTimestamp(final long value) {
				bitField0_ |= 0x00000001;
				timestamp_ = value;
				onChanged();
				return this;
			}

			private int version_ ;

			public Builder setVersion(final int value) {
				bitField0_ |= 0x00000002;
				version_ = value;
				onChanged();
				return this;
			}

			public final Builder setUnknownFieldsTyped(
					final UnknownFields unknownFields) {
				return (Builder) super.setUnknownFields(unknownFields);
			}

			public final Builder mergeUnknownFieldsTyped(
					final UnknownFields unknownFields) {
				return (Builder) super.mergeUnknownFields(unknownFields);
			}

		}

		/**
		 * Shared empty heartbeat used by newBuilder, toBuilder and mergeFrom.
		 */
		private static final Heartbeat defaultInstance =
				new Heartbeat();
		public static Heartbeat getDefaultInstance() {
			return defaultInstance;
		}

		public Heartbeat getDefaultInstanceForType() {
			return defaultInstance;
		}
		/**
		 * Its parsePartialFrom runs the parsing constructor with no required-field check of its
		 * own.
		 */
		@Deprecated
		public static final Parser<Heartbeat> parser =
				new AbstractParser<Heartbeat>() {
			@Override
			public Heartbeat parsePartialFrom(final CodedReader input, final ExtensionLookup extensionRegistry) throws InvalidProtocolBufferException {
				return new Heartbeat(input, extensionRegistry);
			}
		};

		@Override
		public Parser<Heartbeat> getParserForType() {
			return parser;
		}
	}

	public interface HeartbeatOrBuilder extends
			ProtoOrBuilder
		{
	}

	/**
	 * Network kinds numbered 0 to 5, used by LoginRequest field 11. Unknown is 0, which is also
	 * the value an absent field reads as.
	 */
	public enum NetType implements
			ProtocolEnum {
			Unknown(0),
			WIFI(1),
			WLAN_2G(2),
			WLAN_3G(3),
			WLAN_4G(4),
			Unreachable(5);

		private final int value;
		@Override
		public final int getNumber() {
			return value;
		}
		@Deprecated
		public static NetType valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Returns null, not Unknown, for numbers outside 0 to 5. LoginRequest's parser relies on
		 * that null to send such numbers to unknown fields.
		 */
		public static NetType forNumber(int value) {
			switch (value) {
				case 0: return Unknown;
				case 1: return WIFI;
				case 2: return WLAN_2G;
				case 3: return WLAN_3G;
				case 4: return WLAN_4G;
				case 5: return Unreachable;
				default: return null;
			}
		}

		private static final Internal.EnumValueMap<NetType> internalValueMap =
			new Internal.EnumValueMap<NetType>() {};

		private static final NetType[] valuesArray = values();

		private NetType(int value) {
			this.value = value;
		}
	}

	/**
	 * Per-message descriptors and accessor tables, each assigned exactly once in the static block
	 * below. The message classes read them in getDescriptor and internalGetFieldAccessorTable.
	 */
	private static final Descriptors.Descriptor
	loginRequestDescriptor;
	private static final MessageBase.FieldAccessorTable
	loginRequestFieldAccessorTable;
	private static final Descriptors.Descriptor
	loginResponseDescriptor;
	private static final MessageBase.FieldAccessorTable
	loginResponseFieldAccessorTable;
	private static final Descriptors.Descriptor
	accessPointDescriptor;
	private static final MessageBase.FieldAccessorTable
	accessPointFieldAccessorTable;
	private static final Descriptors.Descriptor
	remoteSessionDescriptor;
	private static final MessageBase.FieldAccessorTable
	remoteSessionFieldAccessorTable;
	private static final Descriptors.Descriptor
	heartbeatDescriptor;
	private static final MessageBase.FieldAccessorTable
	heartbeatFieldAccessorTable;
	private static final Descriptors.Descriptor
	logoutDescriptor;
	private static final MessageBase.FieldAccessorTable
	logoutFieldAccessorTable;
	private static final Descriptors.Descriptor
	keepAliveDescriptor;
	private static final MessageBase.FieldAccessorTable
	keepAliveFieldAccessorTable;
	static {
		// Resolves top-level descriptors by their position in the file's message list, indices 0
		// to 5, so these indices must follow the order of messages in the file descriptor. Each
		// name array lists that message's field names in field-number order.
		loginRequestDescriptor = getDescriptor().getMessageTypes().get(0);
		loginRequestFieldAccessorTable = new MessageBase.FieldAccessorTable(
				loginRequestDescriptor,
				new java.lang.String[] { "Uid", "DeviceType", "Version",
				"DeviceInfo", "SessionId", "ClientFlag", "AuthVersion",
				"LuaVersion", "ServerPkVersion", "PublicKey", "NetType",
				"ClientTime", "", });

		// Index 1 is the response. Its name array holds five entries, matching fields 1 to 5 in
		// order.
		loginResponseDescriptor = getDescriptor().getMessageTypes().get(1);
		loginResponseFieldAccessorTable = new MessageBase.FieldAccessorTable(
				loginResponseDescriptor,
				new java.lang.String[] { "Code", "ConnToken", "Feedback",
				"AccessPoints", "ClientTime", });

		// AccessPoint is the first nested type inside the response's descriptor, not a top-level
		// type, so it is reached through getNestedTypes.
		accessPointDescriptor =
			loginResponseDescriptor.getNestedTypes().get(0);
		accessPointFieldAccessorTable = new MessageBase.FieldAccessorTable(
				accessPointDescriptor,
				new java.lang.String[] { "Hostport", "Weight", });

		remoteSessionDescriptor = getDescriptor().getMessageTypes().get(2);
		remoteSessionFieldAccessorTable = new MessageBase.FieldAccessorTable(
				remoteSessionDescriptor,
				new java.lang.String[] { "Uid", "RemoteHostPort", "Version",
				"Usession", "", });

		// Index 3 is the heartbeat, with names for its timestamp and version fields.
		heartbeatDescriptor = getDescriptor().getMessageTypes().get(3);
		heartbeatFieldAccessorTable = new MessageBase.FieldAccessorTable(
				heartbeatDescriptor,
				new java.lang.String[] { "Timestamp", "Version", });

		logoutDescriptor = getDescriptor().getMessageTypes().get(4);
		logoutFieldAccessorTable = new MessageBase.FieldAccessorTable(
				logoutDescriptor,
				new java.lang.String[] { "Uid", "Version", });

		keepAliveDescriptor = getDescriptor().getMessageTypes().get(5);
		keepAliveFieldAccessorTable = new MessageBase.FieldAccessorTable(
				keepAliveDescriptor,
				new java.lang.String[] { "Uid", "Version", });
	}
}
